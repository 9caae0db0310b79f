package net.welrelia.tongxinbang.model.bean;

public class OrderResultBean {
    private String orderNo;
    private String paPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaPrice() {
        return paPrice;
    }
}
