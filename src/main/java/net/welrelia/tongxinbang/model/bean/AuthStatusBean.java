/*
 * Mutable holder of a status and related store fields, with plain getters and setters. status and
 * isAuthorise are strings, so this class does no boolean or enum conversion.
 */
package net.welrelia.tongxinbang.model.bean;

/**
 * 权限升级status
 */
public class AuthStatusBean {

    private String status;
    private int storeEscalationId;//权限升级
    private String isAuthorise;//是否授权
    /**
     * Like storeEscalationId and userType, this is a primitive int that reads 0 until set.
     */
    private int storeId;
    private String storeMobile;
    private int userType;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStoreEscalationId() {
        return storeEscalationId;
    }

    public void setStoreEscalationId(int storeEscalationId) {
        this.storeEscalationId = storeEscalationId;
    }

    public String getIsAuthorise() {
        return isAuthorise;
    }

    public void setIsAuthorise(String isAuthorise) {
        this.isAuthorise = isAuthorise;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
