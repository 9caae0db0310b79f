/*
 * Groups an order id, a real-name id, the owner's mobile number and the step that returned it, all
 * as Strings with plain accessors. Because number is text, a step held as "2" has to be parsed
 * before it can be compared numerically.
 */
package net.welrelia.tongxinbang.model.bean;

public class RealNameYSMBean {
    /**
     * 订单ID
     */
    private String ysmOrderId;
    /**
     * 实名ID
     */
    private String realNameId;
    /**
     * 机主号码
     */
    private String realNameMobile;
    /**
     * 哪步返回的号码（第几步）
     */
    private String number;

    public String getYsmOrderId() {
        return ysmOrderId;
    }

    public void setYsmOrderId(String ysmOrderId) {
        this.ysmOrderId = ysmOrderId;
    }

    public String getRealNameId() {
        return realNameId;
    }

    public void setRealNameId(String realNameId) {
        this.realNameId = realNameId;
    }

    public String getRealNameMobile() {
        return realNameMobile;
    }

    public void setRealNameMobile(String realNameMobile) {
        this.realNameMobile = realNameMobile;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
