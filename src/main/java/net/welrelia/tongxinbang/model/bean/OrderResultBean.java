package net.welrelia.tongxinbang.model.bean;

public class OrderResultBean {
    private String orderNo;
    private String paPrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaPrice() {
        return paPrice;
    }

    public void setPaPrice(String paPrice) {
        this.paPrice = paPrice;
    }
}
