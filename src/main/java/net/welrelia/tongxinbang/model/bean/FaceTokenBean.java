/*
 * Holds an access token and a pass rate, both plain strings with getters and setters. passRate is
 * never parsed as a number here.
 */
package net.welrelia.tongxinbang.model.bean;

public class FaceTokenBean {
    private String accessToken;
    private String passRate;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPassRate() {
        return passRate;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }
}
