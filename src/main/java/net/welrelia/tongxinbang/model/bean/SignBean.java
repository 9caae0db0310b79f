/*
 * Holds a real-name id, the owner's mobile number and a step value, all as Strings. It has the
 * same shape as RealNameYSMBean without the order id, and keeps the step under realNameStep
 * instead of number.
 */
package net.welrelia.tongxinbang.model.bean;

public class SignBean {
    /**
     * 实名ID
     */
    private String realNameId;
    /**
     * 机主号码
     */
    private String realNameMobile;
    /**
     * 第几步？
     */
    private String realNameStep;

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

    public String getRealNameStep() {
        return realNameStep;
    }

    public void setRealNameStep(String realNameStep) {
        this.realNameStep = realNameStep;
    }
}
