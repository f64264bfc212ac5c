/*
 * Runs channel login, logout, account switching and role reporting, and relays each outcome to
 * QuickSDK's notifiers. login opens the channel SDK's login screen. On success, loginSuccessed
 * builds a UserInfo from the channel's reply and sends it to Connect for verification, and only
 * Connect's answer reaches the game's login notifier. switchAccountSuccessed verifies the same way
 * but reports to the switch-account notifier. The stored userInfo is replaced on each login or
 * switch and cleared on logout, and logout reports success at once without calling the channel
 * SDK.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.interfaces.LoginErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;

public class UserAdapter
  implements IUserAdapter
{
  public static UserAdapter getInstance()
  {
    return UserAdapterHolder.instance;
  }

  /**
   * Set on login and switch success before verification finishes; this class never sets it back to
   * false.
   */
  boolean loggedIn = false;

  /**
   * Null until a channel login succeeds and again after logout; getUserInfo returns it as is.
   */
  UserInfo userInfo = null;
  String tag = ActivityAdapter.TAG;

  public UserInfo getUserInfo(Activity activity)
  {
    return this.userInfo;
  }

  public void login(final Activity activity)
  {
    // Logs whether the activity is null.
    Log.d(this.tag, "login" + (activity == null));

    try
    {
      MaiySDKManager.getInstance(activity).showLogin(activity, new OnLoginListener()
      {
        public void loginError(LoginErrorMsg msg)
        {
          // Joins the channel's error code and message with two spaces, so code 5 and msg "x" give
          // "5  x".
          UserAdapter.this.loginFailed(msg.code + "  " + msg.msg);
        }

        public void loginSuccess(LogincallBack call)
        {
          // The channel's altUsername serves as both uid and user name, and its sign serves as the
          // token sent for verification. The float view is shown right away, without waiting for
          // verification.
          UserAdapter.this.loginSuccessed(activity, call.altUsername, call.altUsername, call.sign);
          MaiySDKManager.getInstance(activity).showFloatView(activity);
        }
      });
    }
    catch (Exception e)
    {
      ExCollector.reportError(e, ExNode.LOGIN);
      loginFailed(e);
    }
  }

  public void loginCanceled()
  {
    Log.d(this.tag, "login canceled");
    if (QuickSDK.getInstance().getLoginNotifier() != null)
      QuickSDK.getInstance().getLoginNotifier().onCancel();
  }

  public void loginFailed(String content)
  {
    Log.e(this.tag, "login failed content：" + content);
    if (QuickSDK.getInstance().getLoginNotifier() != null)
      QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
  }

  public void loginFailed(Throwable e)
  {
    Log.e(this.tag, "login failed");
    SdkAdapter.printThrowableInfo(e);
    if (QuickSDK.getInstance().getLoginNotifier() != null)
      QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
  }

  /**
   * The loggedIn flag and userInfo are set before Connect answers, so a failed verification leaves
   * them set.
   */
  public void loginSuccessed(Activity activity, String uid, String name, String token)
  {
    this.loggedIn = true;
    Log.d(this.tag, "login successed");
    this.userInfo = new UserInfo();
    this.userInfo.setUID(uid);
    this.userInfo.setUserName(name);
    this.userInfo.setToken(token);
    Connect.getInstance().login(activity, this.userInfo, new LoginNotifier()
    {
      public void onCancel()
      {
        if (QuickSDK.getInstance().getLoginNotifier() != null)
          QuickSDK.getInstance().getLoginNotifier().onCancel();
      }

      public void onFailed(String message, String trace)
      {
        // Adds a fixed login-failure label in front of the message; trace + "" turns a null trace
        // into the text "null".
        if (QuickSDK.getInstance().getLoginNotifier() != null)
          QuickSDK.getInstance().getLoginNotifier().onFailed("登录失败:" + message, trace + "");
      }

      public void onSuccess(UserInfo result)
      {
        Log.d(UserAdapter.this.tag, "arg0.getUID()=======" + result.getUID());
        Log.d(UserAdapter.this.tag, "arg0.getUserName()=======" + result.getUserName());
        Log.d(UserAdapter.this.tag, "arg0.getToken()=======" + result.getToken());
        Log.d(UserAdapter.this.tag, "arg0.getChannelToken()=======" + result.getChannelToken());
        Log.d(UserAdapter.this.tag, "arg0.getRealName()=======" + result.getRealName());
        Log.d(UserAdapter.this.tag, "arg0.getAge()=======" + result.getAge());
        Log.d(UserAdapter.this.tag, "arg0.getExtra()=======" + result.getExtra());

        // realName is used as an adult flag: only the exact text "1" counts as adult, and null or
        // empty stays false.
        boolean isAdult = false;
        if (!TextUtils.isEmpty(result.getRealName())) {
          isAdult = result.getRealName().equals("1");
        }
        // getAge is a flag, not a number. "1" maps to 18 and anything else to 0, so age "1" stores
        // "18" and passes 18 to ExtendAdapter.
        int age = 0;
        if (!TextUtils.isEmpty(result.getAge())) {
          age = result.getAge().equals("1") ? 18 : 0;
        }
        UserAdapter.this.userInfo.setAge(age >= 18 ? "18" : "0");
        UserAdapter.this.userInfo.setRealName(result.getRealName());

        // Passes the derived adult flag and age to ExtendAdapter before the game is notified.
        ExtendAdapter.getInstance().setAdultChannel(isAdult);

        ExtendAdapter.getInstance().setAgeChannel(age);
        // The game receives Connect's result object, not the stored userInfo.
        if (QuickSDK.getInstance().getLoginNotifier() != null)
          QuickSDK.getInstance().getLoginNotifier().onSuccess(result);
      }
    });
  }

  public void logout(Activity activity)
  {
    Log.d(this.tag, "logout");
    // Only an exception from the logout notifier reaches the catch.
    try
    {
      logoutSuccessed();
    }
    catch (Exception e) {
      ExCollector.reportError(e, ExNode.LOGOUT);
      logoutFailed(e);
    }
  }

  public void logoutFailed(String content) {
    Log.e(this.tag, "logout failed content：" + content);
    if (QuickSDK.getInstance().getLogoutNotifier() != null)
      QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
  }

  public void logoutFailed(Throwable e) {
    Log.e(this.tag, "logout failed");
    SdkAdapter.printThrowableInfo(e);
    if (QuickSDK.getInstance().getLogoutNotifier() != null)
      QuickSDK.getInstance().getLogoutNotifier().onFailed(e.getMessage(), "");
  }

  public void logoutSuccessed() {
    Log.d(this.tag, "logout successed");
    // Clears the stored user before notifying, so getUserInfo returns null from the notifier
    // callback onward.
    this.userInfo = null;
    if (QuickSDK.getInstance().getLogoutNotifier() != null)
      QuickSDK.getInstance().getLogoutNotifier().onSuccess();
  }

  /**
   * Sends role details to the channel SDK and records them in CheckGameRoleInfo. info must not be
   * null, and isCreateRole does not change what is sent.
   */
  public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole) {
    Log.d(this.tag, "setGameRoleInfo");
    MaiySDKManager.getInstance(activity).setRoleDate(info.getGameRoleID(), info.getGameRoleName(), info.getGameRoleLevel(), info.getServerID(), info.getServerName());
    CheckGameRoleInfo.setGameRoleInfo(info);
  }

  public void switchAccountCanceled() {
    Log.d(this.tag, "switchAccount canceled");
    if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
      QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
  }

  public void switchAccountFailed(String content) {
    Log.e(this.tag, "switchAccount failed content：" + content);
    if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
      QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
  }

  /**
   * Verifies through Connect the same way loginSuccessed does, but every outcome goes to the
   * switch-account notifier.
   */
  public void switchAccountSuccessed(Activity activity, String uid, String name, String token)
  {
    this.loggedIn = true;
    Log.d(this.tag, "switchAccount successed");
    this.userInfo = new UserInfo();
    this.userInfo.setUID(uid);
    this.userInfo.setUserName(name);
    this.userInfo.setToken(token);
    Connect.getInstance().login(activity, this.userInfo, new LoginNotifier()
    {
      public void onCancel()
      {
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
          QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
      }

      public void onFailed(String message, String trace)
      {
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
          QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("登录失败:" + message, trace + "");
      }

      public void onSuccess(UserInfo result)
      {
        Log.d(UserAdapter.this.tag, "arg0.getUID()=======" + result.getUID());
        Log.d(UserAdapter.this.tag, "arg0.getUserName()=======" + result.getUserName());
        Log.d(UserAdapter.this.tag, "arg0.getToken()=======" + result.getToken());
        Log.d(UserAdapter.this.tag, "arg0.getChannelToken()=======" + result.getChannelToken());
        Log.d(UserAdapter.this.tag, "arg0.getRealName()=======" + result.getRealName());
        Log.d(UserAdapter.this.tag, "arg0.getAge()=======" + result.getAge());
        Log.d(UserAdapter.this.tag, "arg0.getExtra()=======" + result.getExtra());

        // Same flag mapping as login: realName "1" means adult, and age "1" becomes 18, otherwise
        // 0.
        boolean isAdult = false;
        if (!TextUtils.isEmpty(result.getRealName())) {
          isAdult = result.getRealName().equals("1");
        }
        int age = 0;
        if (!TextUtils.isEmpty(result.getAge())) {
          age = result.getAge().equals("1") ? 18 : 0;
        }
        UserAdapter.this.userInfo.setAge(age >= 18 ? "18" : "0");
        UserAdapter.this.userInfo.setRealName(result.getRealName());

        ExtendAdapter.getInstance().setAdultChannel(isAdult);

        ExtendAdapter.getInstance().setAgeChannel(age);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
          QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(result);
      }
    });
  }
}
