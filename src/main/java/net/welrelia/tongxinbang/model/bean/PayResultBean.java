/*
 * Holds payment result strings (mobile, order number, payStatus and data) with getters and
 * setters.
 */
package net.welrelia.tongxinbang.model.bean;

public class PayResultBean {

    private String mobile;//'手机号码'
    private String xyydOrderNo;//'订单编号'
    private String payStatus;//交易状态
    private String data;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * The accessors are named getOrderNo and setOrderNo but read and write the xyydOrderNo field.
     * Tools that go by JavaBeans accessor names therefore see a property called orderNo.
     */
    public String getOrderNo() {
        return xyydOrderNo;
    }

    public void setOrderNo(String xyydOrderNo) {
        this.xyydOrderNo = xyydOrderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
