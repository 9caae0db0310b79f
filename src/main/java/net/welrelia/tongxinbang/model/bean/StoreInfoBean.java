package net.welrelia.tongxinbang.model.bean;

public class StoreInfoBean {
    private String code;
    private String msg;
    private TokenBean userInfo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TokenBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TokenBean userInfo) {
        this.userInfo = userInfo;
    }
}
