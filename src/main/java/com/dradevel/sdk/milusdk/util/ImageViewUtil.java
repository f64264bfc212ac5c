package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewUtil {
    /** The placeholder, then the game's image as it is. */
    public static void GameImage(Context context, ImageView imageView, String url, int placeholder) {
        // Radius 0 skips all shaping; the context is unused.
        ImageLoaderUtils.display(imageView, url, placeholder, 0);
    }
}
