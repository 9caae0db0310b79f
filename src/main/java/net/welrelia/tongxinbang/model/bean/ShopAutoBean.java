package net.welrelia.tongxinbang.model.bean;

public class ShopAutoBean {
    private String storeId;
    private String status;

    public String getStoreId() {
        return storeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
