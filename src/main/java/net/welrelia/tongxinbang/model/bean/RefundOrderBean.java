/*
 * Holds the reply to a refund request: an order number, a message and a code, all Strings, stored
 * and returned as given.
 */
package net.welrelia.tongxinbang.model.bean;

public class RefundOrderBean {
    private String ordersNo;
    private String message;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
