package com.garnevia.sslapp.AutoUpdate.Bean;

/**
 * The update server's answer: whether a newer version exists, its id and version, and the APK URL.
 */
public class VersionResult {
    private int id;
    private boolean versionUpdate;
    private int appVersion;
    private String url;

    public int getId() {
        return id;
    }

    public boolean isVersionUpdate() {
        return versionUpdate;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "VersionResult{id=" + id + ", versionUpdate=" + versionUpdate + ", appVersion=" + appVersion
                + ", url='" + url + "'}";
    }
}
