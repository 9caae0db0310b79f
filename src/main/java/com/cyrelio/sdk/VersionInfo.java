package com.cyrelio.sdk;

public class VersionInfo {
    private String versionName;
    private int versionCode;
    private String versionDetail;

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }

    @Override
    public String toString() {
        return versionName + "(" + versionCode + ") " + versionDetail;
    }
}
