/*
 * Each getter passes a fixed resource type to get, which looks the name up with getIdentifier in
 * the host package.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the package that hosts it.
 */
public class ResourceUtil {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when there is no resource of that name and type, so callers
        // receive 0 rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getMipapId(Context context, String name) {
        return get(context, name, "mipmap");
    }
}
