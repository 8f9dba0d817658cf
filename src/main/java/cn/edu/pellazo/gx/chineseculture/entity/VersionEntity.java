/*
 * Holds the latest release as parsed from the version endpoint: an integer code, a display name, a
 * download url and a description, all read-only.
 */
package cn.edu.pellazo.gx.chineseculture.entity;

/**
 * 服务器上的最新版本
 */
public class VersionEntity {
    private int versionCode;
    private String versionName;
    private String url;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }
}
