package net.welrelia.tongxinbang.model.bean;

public class RegisterBean {
    private String code;
    private String result;
    private String storeId;
    private String userAccountId;

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }
}
