package com.dradevel.sdk.milusdk.bean;

/**
 * The newest version of the SDK and where to download it.
 */
public class VersionInfo {
    /**
     * Gson fills this from the basic/getUpdate reply, so field names must match its JSON keys.
     */
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
