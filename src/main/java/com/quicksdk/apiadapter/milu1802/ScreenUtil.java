/*
 * Reads the screenOrientation config value and logs it. It reports landscape only when the value
 * is exactly "landscape", case included, and any other value gives false.
 */
package com.quicksdk.apiadapter.milu1802;

import android.util.Log;

import com.quicksdk.utility.AppConfig;

public class ScreenUtil
{
  public static boolean isLandScape()
  {
    String tag = ActivityAdapter.TAG;

    String screenOrientation = AppConfig.getInstance().getConfigValue("screenOrientation");
    Log.d(tag, "screenOrientation====" + screenOrientation);

    boolean landscape = screenOrientation.equals("landscape");
    Log.d(tag, "landscape====" + landscape);

    return landscape;
  }
}
