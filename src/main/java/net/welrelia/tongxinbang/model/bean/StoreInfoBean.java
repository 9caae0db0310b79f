package net.welrelia.tongxinbang.model.bean;

public class StoreInfoBean {
    private String code;
    private String msg;
    private TokenBean userInfo;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TokenBean getUserInfo() {
        return userInfo;
    }
}
