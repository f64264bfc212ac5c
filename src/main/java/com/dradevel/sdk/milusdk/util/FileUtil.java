package com.dradevel.sdk.milusdk.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.net.DataUtil;

import java.io.File;

public class FileUtil {
    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * Opens another app with up to three extras (an empty key is skipped). The target is an app's
     * package, or an activity of the box app named by the general config's appBundle. Returns
     * false, with a toast, when it is not installed.
     */
    public static boolean intentOtherAppWithBundle(Context context, String target, String key1, String value1,
                                                   String key2, String value2, String key3, String value3) {
        // The package's launch activity is tried first; only when there is none is the target
        // taken as a class name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(target);
        if (intent == null) {
            // Concatenating with "" turns a null appBundle into the string "null", which then
            // fails to resolve and ends in the toast.
            intent = new Intent().setClassName(DataUtil.getGeneral(context).getAppBundle() + "", target);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                Toast.makeText(context, "请先安装应用后重试", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // A key that is null or empty is skipped; a non-empty key is still put with a null value.
        String[][] extras = {{key1, value1}, {key2, value2}, {key3, value3}};
        for (String[] extra : extras) {
            if (!TextUtils.isEmpty(extra[0])) {
                intent.putExtra(extra[0], extra[1]);
            }
        }
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
