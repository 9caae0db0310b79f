package net.welrelia.tongxinbang.model.bean;

public class BaiduValidateBean {
    private String code;
    private String msg;
    private String huotiMatchingVal;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getHuotiMatchingVal() {
        return huotiMatchingVal;
    }

    public void setHuotiMatchingVal(String huotiMatchingVal) {
        this.huotiMatchingVal = huotiMatchingVal;
    }
}
