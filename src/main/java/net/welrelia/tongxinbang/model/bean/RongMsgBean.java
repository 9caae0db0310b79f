package net.welrelia.tongxinbang.model.bean;

public class RongMsgBean {
    private String content;
    private String extra;
    private String imageUri;

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getImageUri() {
        return imageUri;
    }
}
