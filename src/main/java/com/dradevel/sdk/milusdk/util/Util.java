package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /** The installed version code of the package, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            // 0 is also what a not-installed package yields, so a real version code of 0 looks the
            // same.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The channel (agent) that the host's manifest names in its meta-data "channel". */
    public static String getChannel(Context context) {
        // "" when the key or the meta-data is missing, as in getMetaData.
        return DeviceUtil.getMetaData(context, "channel");
    }
}
