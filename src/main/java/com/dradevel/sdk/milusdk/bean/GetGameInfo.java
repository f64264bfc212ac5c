/*
 * Has only getters, so values come from whatever parses the reply. A value the reply omits stays
 * null, or 0 for isJump. Callers should test for null, since the open-server, top-activity and
 * general replies each fill only their own part.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/**
 * The general config, and the game replies that share its shape: the rebate text, the top
 * activity (title, content as HTML) and the open servers (list).
 */
public class GetGameInfo {
    private String icon;
    private String is_change_speedv2;
    private String altNotice;
    private XhBanner xhBanner;
    private RealNameNotice realNameNotice;
    private String appBundle;
    private String appUrl;
    private String rebate;
    /**
     * The open servers, which OpenServicesAdapter binds row by row.
     */
    private List<OpenService> list;
    private String title;
    private String content;

    public String getIcon() {
        return icon;
    }

    public String getIs_change_speedv2() {
        return is_change_speedv2;
    }

    public String getAltNotice() {
        return altNotice;
    }

    public XhBanner getXhBanner() {
        return xhBanner;
    }

    public RealNameNotice getRealNameNotice() {
        return realNameNotice;
    }

    public String getAppBundle() {
        return appBundle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getRebate() {
        return rebate;
    }

    public List<OpenService> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The sub-account banner; isJump 1 makes a tap open jumpUrl as its type says. */
    public static class XhBanner {
        private String imageUrl;
        /**
         * Stays 0 when unset, which is not the jumping value, so a banner without it does not
         * react to taps.
         */
        private int isJump;
        private String type;
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIsJump() {
            return isJump;
        }

        public String getType() {
            return type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    public static class RealNameNotice {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * OpenServicesAdapter shows both values exactly as given, so openTime appears unformatted.
     */
    public static class OpenService {
        private String serverName;
        private String openTime;

        public String getServerName() {
            return serverName;
        }

        public String getOpenTime() {
            return openTime;
        }
    }
}
