package com.dradevel.sdk.milusdk.net;

import android.content.Context;

public class DisplayUtil {
    /** dp to px at the screen's density, rounded. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values: 3dp at density 1.5 is 4.5 + 0.5,
        // giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
