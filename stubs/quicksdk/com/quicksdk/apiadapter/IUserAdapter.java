/*
 * Stand-in for the game host framework (com.quicksdk), whose jar cannot be had here.
 * Only the members that the channel adapter and the example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    UserInfo getUserInfo(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreateRole);
}
