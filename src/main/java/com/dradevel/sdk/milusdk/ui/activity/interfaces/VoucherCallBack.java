package com.dradevel.sdk.milusdk.ui.activity.interfaces;

/**
 * A one-method callback through which its caller hands over a result string.
 */
public interface VoucherCallBack {
    void getCallBack(String result);
}
