package com.dradevel.sdk.milusdk.interfaces;

/**
 * The entered sub-account: its name, the time it was entered and its sign (the session token).
 */
public class LogincallBack {
    public String altUsername;
    public String loginTime;
    public String sign;

    /**
     * The fields are public and set once here, and the constructor checks none of them for null.
     */
    public LogincallBack(String altUsername, String loginTime, String sign) {
        this.altUsername = altUsername;
        this.loginTime = loginTime;
        this.sign = sign;
    }
}
