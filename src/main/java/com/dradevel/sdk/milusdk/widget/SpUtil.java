package com.dradevel.sdk.milusdk.widget;

import android.graphics.Bitmap;

/**
 * Keeps the game icon that the general config names, once downloaded; null means no icon.
 */
public class SpUtil {
    /**
     * volatile so a bitmap set on one thread is seen by the main thread that reads it.
     */
    private static volatile Bitmap bitmap;

    public static void setBitmap(Bitmap icon) {
        bitmap = icon;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }
}
