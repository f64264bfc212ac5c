/*
 * Keeps the SDK's values in one private SharedPreferences file. Objects round-trip as Gson JSON
 * strings, and the empty string stands for absent: storing null writes "", and reading "" or a
 * missing key gives null.
 */
package com.dradevel.sdk.milusdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The SDK's SharedPreferences: strings, and objects kept as JSON.
 */
public class SPUtils {
    private static final String NAME = "milusdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value can be read at once within
        // this process.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setSharedObjectData(Context context, String key, Object value) {
        setSharedStringData(context, key, value == null ? "" : new Gson().toJson(value));
    }

    /** The stored object, or null when nothing is stored under the key. */
    public static <T> T getSharedObjectData(Context context, String key, Class<T> type) {
        String json = getSharedStringData(context, key);
        return json.isEmpty() ? null : new Gson().fromJson(json, type);
    }

    /**
     * All the keys go into one editor, so they are removed together in a single apply.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = preferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
