/*
 * Stand-in for the game host framework (com.quicksdk), whose jar cannot be had here.
 * Only the members that the channel adapter and the example call.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    String getPayParams();

    void pay(Activity activity, String sdkOrderId, String channelOrderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);
}
