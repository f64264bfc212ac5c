/*
 * Answers the framework's init and exit calls by reporting success at once, without calling the
 * channel SDK. An exception raised while notifying goes to ExCollector and then to the matching
 * failure notifier. String failures send an empty string in place of null, and Throwable failures
 * log the stack trace through printThrowableInfo, which the pay and user adapters also use.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.util.Log;

import com.dradevel.sdk.milusdk.util.Constants;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter
  implements ISdkAdapter
{
  private static String tag = ActivityAdapter.TAG;
  /**
   * Private and never set to true here, so isShowExitDialog always returns false.
   */
  private boolean exitDialogShown = false;

  public static SdkAdapter getInstance()
  {
    return SdkAdapterHolder.instance;
  }

  /**
   * Renders the stack trace into a string so it goes to the Android log as one entry between begin
   * and end markers, rather than to standard error.
   */
  public static void printThrowableInfo(Throwable ex)
  {
    Log.e(tag, "====printThrowableInfo begin====");
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    ex.printStackTrace(pw);
    Log.e(tag, sw.toString());
    Log.e(tag, "====printThrowableInfo end====");
  }

  public void checkUpdate(Activity activity)
  {
  }

  public void exit(Activity activity)
  {
    Log.d(tag, "exit");
    // The try only catches an exception thrown by the exit notifier, which is then reported as an
    // exit failure.
    try
    {
      exitSuccessed();
    } catch (Exception e) {
      ExCollector.reportError(e, ExNode.EXIT);
      exitFailed(e);
    }
  }

  public void exitFailed(String content)
  {
    Log.e(tag, "exit failed :" + content);
    if (QuickSDK.getInstance().getExitNotifier() != null)
      QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
  }

  public void exitFailed(Throwable e)
  {
    Log.e(tag, "exit failed");
    printThrowableInfo(e);
    if (QuickSDK.getInstance().getExitNotifier() != null)
      QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
  }

  public void exitSuccessed()
  {
    Log.d(tag, "exit successed");
    if (QuickSDK.getInstance().getExitNotifier() != null)
      QuickSDK.getInstance().getExitNotifier().onSuccess();
  }

  public String getChannelSdkVersion()
  {
    return Constants.VERSION;
  }

  public String getSdkSubVersion()
  {
    return "5";
  }

  public void init(Activity activity)
  {
    Log.d(tag, "init");
    // Only an exception from the init notifier reaches the catch, which turns it into an init
    // failure.
    try
    {
      initSuccessed();
    } catch (Exception e) {
      ExCollector.reportError(e, ExNode.INIT);
      initFailed(e);
    }
  }

  public void initFailed(String content)
  {
    Log.e(tag, "init failed:" + content);
    if (QuickSDK.getInstance().getInitNotifier() != null)
      QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
  }

  public void initFailed(Throwable e)
  {
    Log.e(tag, "init failed");
    printThrowableInfo(e);
    if (QuickSDK.getInstance().getInitNotifier() != null)
      QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
  }

  public void initSuccessed()
  {
    Log.d(tag, "init successed");
    if (QuickSDK.getInstance().getInitNotifier() != null)
      QuickSDK.getInstance().getInitNotifier().onSuccess();
  }

  public boolean isShowExitDialog()
  {
    return this.exitDialogShown;
  }
}
