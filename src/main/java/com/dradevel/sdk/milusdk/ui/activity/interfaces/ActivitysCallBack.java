/*
 * A one-method callback through which its caller hands over a MemberInfo.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.MemberInfo;

public interface ActivitysCallBack {
    void getCallBack(MemberInfo memberInfo);
}
