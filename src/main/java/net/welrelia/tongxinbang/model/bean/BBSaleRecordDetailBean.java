/*
 * Mutable holder of sale record detail fields: order and store mobiles, user names, sale and
 * return times, status, noReturnReason, storeAddress, setMeal and returnPrice. Every field is a
 * String except returnPrice, and nothing is parsed or validated here.
 */
package net.welrelia.tongxinbang.model.bean;

/**
 * 销售记录详情
 */

public class BBSaleRecordDetailBean {

    private String orderMobile;
    private String saleUserName;
    /**
     * Times are kept as strings exactly as set. No date format is checked or converted.
     */
    private String returnTime;
    private String status;
    private String noReturnReason;
    private String storeAddress;
    private String saleTime;
    private String setMeal;
    private String storeUserName;
    /**
     * A primitive int that is 0 when never set, so an unset price cannot be told apart from a zero
     * price. This class does not fix its unit.
     */
    private int returnPrice;
    private String storeMobile;

    public String getOrderMobile() {
        return orderMobile;
    }

    public void setOrderMobile(String orderMobile) {
        this.orderMobile = orderMobile;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNoReturnReason() {
        return noReturnReason;
    }

    public void setNoReturnReason(String noReturnReason) {
        this.noReturnReason = noReturnReason;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public String getSetMeal() {
        return setMeal;
    }

    public void setSetMeal(String setMeal) {
        this.setMeal = setMeal;
    }

    public String getStoreUserName() {
        return storeUserName;
    }

    public void setStoreUserName(String storeUserName) {
        this.storeUserName = storeUserName;
    }

    public int getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(int returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getStoreMobile() {
        return storeMobile;
    }

    public void setStoreMobile(String storeMobile) {
        this.storeMobile = storeMobile;
    }
}
