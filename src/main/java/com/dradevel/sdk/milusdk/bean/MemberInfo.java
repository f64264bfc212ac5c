package com.dradevel.sdk.milusdk.bean;

/**
 * The member, and the replies that share its shape: a sub-account entry (loginTime, sign), an
 * activity (title, content), a claimed gift (giftKey) and a free account name (username).
 */
public class MemberInfo {
    private String username;
    private boolean test;
    private RealNameAuthentication realNameAuthentication;
    /**
     * loginTime and sign travel together as a sub-account entry's pair. Other replies leave them
     * unset.
     */
    private String loginTime;
    private String sign;
    private String title;
    private String content;
    private String giftKey;

    public String getUsername() {
        return username;
    }

    public boolean isTest() {
        return test;
    }

    public RealNameAuthentication getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getSign() {
        return sign;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGiftKey() {
        return giftKey;
    }

    public static class RealNameAuthentication {
        /**
         * The adult flag is the only part of the real-name state that is kept.
         */
        private boolean adult;

        public boolean isAdult() {
            return adult;
        }
    }
}
