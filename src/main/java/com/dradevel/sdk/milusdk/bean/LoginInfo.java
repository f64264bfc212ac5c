/*
 * Holds the token, user name and icon address that a sign-in reply returns; it has only getters.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * The session that a sign-in opens.
 */
public class LoginInfo {
    private String token;
    private String username;
    private String icon;

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getIcon() {
        return icon;
    }
}
