/*
 * Holds a name-entry reply: the alias and sub-account name to show, with login time and sign, all
 * as strings.
 */
package com.dradevel.sdk.milusdk.bean;

/**
 * A sub-account entered by name through the test entry.
 */
public class TestEnterInfo {
    private String alias;
    private String altUsername;
    private String loginTime;
    private String sign;

    public String getAlias() {
        return alias;
    }

    public String getAltUsername() {
        return altUsername;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getSign() {
        return sign;
    }
}
