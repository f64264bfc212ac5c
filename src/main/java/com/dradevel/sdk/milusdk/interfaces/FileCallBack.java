/*
 * Hands a single string result back to whoever asked for it.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface FileCallBack {
    void getCallBack(String value);
}
