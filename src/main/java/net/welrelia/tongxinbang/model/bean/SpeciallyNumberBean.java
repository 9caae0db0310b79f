package net.welrelia.tongxinbang.model.bean;

public class SpeciallyNumberBean {
    private String id;
    private String mobile;
    private String price;
    private float batchPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPrice() {
        return price;
    }

    public float getBatchPrice() {
        return batchPrice;
    }
}
