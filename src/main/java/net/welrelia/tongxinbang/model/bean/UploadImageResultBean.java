package net.welrelia.tongxinbang.model.bean;

public class UploadImageResultBean {
    private String code;

    public String getCode() {
        return code;
    }
}
