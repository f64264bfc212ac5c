package com.dradevel.sdk.milusdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";

    /** The instant (epoch milliseconds) in the given pattern. */
    public static String formatData(String pattern, long millis) {
        // Locale.CHINA fixes digits and names whatever the device locale; the device time zone
        // still applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Whole days from the instant millis2 to millis1 (both epoch milliseconds). */
    public static int getOffectDay(long millis1, long millis2) {
        // Integer division truncates toward zero: 1.9 days gives 1, and -1.9 days gives -1 when
        // millis1 is the earlier one.
        return (int) ((millis1 - millis2) / (24L * 60 * 60 * 1000));
    }
}
