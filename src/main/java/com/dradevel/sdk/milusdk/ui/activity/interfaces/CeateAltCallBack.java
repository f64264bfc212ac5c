/*
 * A one-method callback with no arguments, for signalling its holder.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface CeateAltCallBack {
    void getCallBack();
}
