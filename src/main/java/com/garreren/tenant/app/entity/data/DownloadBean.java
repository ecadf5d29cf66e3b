package com.garreren.tenant.app.entity.data;

/**
 * Answer of the version check: whether a newer build exists, its notes and its APK URL.
 */
public class DownloadBean extends BaseEneity {

    private boolean hasNewVersion;
    private String versionDescr;
    private String downloadUrl;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public String getVersionDescr() {
        return versionDescr;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
