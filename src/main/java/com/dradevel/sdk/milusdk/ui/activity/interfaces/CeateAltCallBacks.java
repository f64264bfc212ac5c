/*
 * A no-argument callback with the same shape as CeateAltCallBack.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBacks {
    void getCallBack();
}
