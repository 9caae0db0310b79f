/*
 * Holds three order strings, orderNo, xyydOrderNo and erCodeUrl, each with a getter and setter.
 */
package net.welrelia.tongxinbang.model.bean;

public class OrderResultSDBean {

    /**
     * orderNo and xyydOrderNo are separate fields, so setting one leaves the other untouched.
     */
    private String orderNo;
    private String xyydOrderNo;
    private String erCodeUrl;//二维码地址

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getXyydOrderNo() {
        return xyydOrderNo;
    }

    public void setXyydOrderNo(String xyydOrderNo) {
        this.xyydOrderNo = xyydOrderNo;
    }

    public String getErCodeUrl() {
        return erCodeUrl;
    }

    public void setErCodeUrl(String erCodeUrl) {
        this.erCodeUrl = erCodeUrl;
    }
}
