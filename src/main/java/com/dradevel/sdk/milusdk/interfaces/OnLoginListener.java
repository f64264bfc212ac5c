/*
 * Receives how a sign-in ended: the entered sub-account, or an error.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnLoginListener {
    void loginSuccess(LogincallBack call);

    void loginError(LoginErrorMsg msg);
}
