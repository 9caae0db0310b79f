package net.welrelia.tongxinbang.model.bean;

public class QiNiuTokenBean {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
