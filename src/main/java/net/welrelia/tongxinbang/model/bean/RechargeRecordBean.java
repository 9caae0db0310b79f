/*
 * Holds one recharge history entry: the charged mobile number and its status as Strings, the order
 * time as a long, the amount actually paid as a double and the standard as an int.
 */
package net.welrelia.tongxinbang.model.bean;

public class RechargeRecordBean {

    private String chargeMobile;
    private String chargeStatus;
    /**
     * A long, unlike the String times in SaleRecordDetailBean, so a caller has to format it before
     * showing it as readable text.
     */
    private long orderTime;
    private double realPayPrice;
    private int standard;

    public String getChargeMobile() {
        return chargeMobile;
    }

    public void setChargeMobile(String chargeMobile) {
        this.chargeMobile = chargeMobile;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(double realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }
}
