package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.VersionInfo;

/**
 * A one-method callback through which its caller hands over a VersionInfo.
 */
public interface UpdateCallBack {
    void getCallBack(VersionInfo versionInfo);
}
