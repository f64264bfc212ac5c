package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.TestEnterInfo;

/**
 * A one-method callback through which its caller hands over a TestEnterInfo.
 */
public interface TestEnterCallBack {
    void getCallBack(TestEnterInfo testEnterInfo);
}
