package net.welrelia.tongxinbang.model.bean;

public class RongMsgExtraBean {
    private String displayName;
    private String mobile;

    public String getDisplayName() {
        return displayName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
