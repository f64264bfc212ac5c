/*
 * Static helpers that read device and host-app facts for the SDK. They cover storage state and
 * free space, Build fields, meta-data from the host's manifest, whether certain packages are
 * installed, and launching a group-join link. getMetaData is package-private and is shared with
 * Util.getChannel.
 */
package com.dradevel.sdk.milusdk.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DeviceUtil {
    public static boolean hasSDCard() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, which is a different state, so this
        // returns false for it.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Whether the volume of the path (existing or to be made) has free space. */
    public static boolean isPathHasSpace(String path) {
        File file = new File(path);
        // The loop climbs to the nearest ancestor that exists, so a path not yet created is
        // measured on the volume it would land on.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // A relative path such as "a/b" with no existing ancestor runs out of parents, ends at
        // null and returns false.
        return file != null && file.getUsableSpace() > 0;
    }

    public static String getExternalStorage() {
        // The trailing slash lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static String getInternalFilesDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SDK's own version. */
    public static String getVersion(Context context) {
        return Constants.VERSION;
    }

    /** The game id that the host's manifest names in its meta-data "game_id". */
    public static String getGameId(Context context) {
        return getMetaData(context, "game_id");
    }

    /**
     * Returns "" when the package lookup fails, when the manifest has no meta-data at all, or when
     * the key is absent, so callers never receive null. Non-string values are converted with
     * toString; for example, a numeric value of 123 comes back as "123".
     */
    static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data entries.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        // This is true if either of the two named packages is installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 request only the basic PackageInfo; the call is used here just to see
            // whether it throws.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens QQ to join the group with this key; false when no app takes it. */
    public static boolean joinQQGroup(Context context, String key) {
        // The key is appended as it is to the end of the already-encoded prefix, without any
        // encoding of its own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // NEW_TASK is needed when the context is not an Activity, for example an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // This path is taken when no installed app handles this URI scheme.
            return false;
        }
    }
}
