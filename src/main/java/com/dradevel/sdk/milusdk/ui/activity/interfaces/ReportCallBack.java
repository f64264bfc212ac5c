/*
 * A one-method callback through which its caller hands over a result string.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface ReportCallBack {
    void getCallBack(String result);
}
