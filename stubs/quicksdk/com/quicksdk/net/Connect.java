/*
 * Stand-in for the game host framework (com.quicksdk), whose jar cannot be had here.
 * Only the members that the channel adapter and the example call.
 */
package com.quicksdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

/**
 * The framework's sign-in check. It accepts the channel's user when it has a uid and a token and
 * answers with that user plus the real-name and age flags that the check adds: unset unless a
 * test sets them.
 */
public class Connect {
    private static final Connect instance = new Connect();
    private String realName;
    private String age;

    public static Connect getInstance() {
        return instance;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        if (TextUtils.isEmpty(userInfo.getUID()) || TextUtils.isEmpty(userInfo.getToken())) {
            notifier.onFailed("sign-in check failed", "no uid or token");
            return;
        }
        UserInfo result = new UserInfo();
        result.setUID(userInfo.getUID());
        result.setUserName(userInfo.getUserName());
        result.setToken(userInfo.getToken());
        result.setChannelToken(userInfo.getToken());
        result.setRealName(realName);
        result.setAge(age);
        notifier.onSuccess(result);
    }
}
