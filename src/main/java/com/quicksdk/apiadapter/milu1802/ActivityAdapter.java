package com.quicksdk.apiadapter.milu1802;

/**
 * The channel adapter's log tag.
 */
public class ActivityAdapter {
    /**
     * Log tag for this channel adapter; it matches the package name milu1802.
     */
    public static final String TAG = "milu1802";
}
