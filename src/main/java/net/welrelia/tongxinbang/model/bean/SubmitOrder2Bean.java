/*
 * Collects the values sent when an order is submitted: the payment type, the paid and original
 * prices, a mobile number, an identity card code, an activity name, a package id, an account and
 * the time a number was picked. Every member is a plain field with a getter and a setter, and
 * there are no checks or derived values.
 */
package net.welrelia.tongxinbang.model.bean;

public class SubmitOrder2Bean {
    /**
     * 支付方式 wx：微信 ali：支付宝
     */
    private String payType;
    /**
     * 实付价格
     */
    private float realPayPrice;
    /**
     * 原价
     */
    private float totalPrice;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 身份证
     */
    private String cardCode;
    /**
     * 选择活动名称
     */
    private String activityName;
    /**
     * 套餐id
     */
    private String setMealId;
    /**
     * 云生猫账号
     */
    private String ysmAccount;
    /**
     * 选择靓号时间
     */
    private String selectCardTime;

    public String getPayType() {
        return payType;
    }

    /**
     * Any String is stored as given; nothing restricts it to the two codes listed on the field.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public float getRealPayPrice() {
        return realPayPrice;
    }

    /**
     * Both prices are floats and are set independently, so nothing here keeps realPayPrice at or
     * below totalPrice. Float sums are approximate too: 0.1f + 0.2f is not exactly 0.3f.
     */
    public void setRealPayPrice(float realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSetMealId() {
        return setMealId;
    }

    public void setSetMealId(String setMealId) {
        this.setMealId = setMealId;
    }

    public String getYsmAccount() {
        return ysmAccount;
    }

    public void setYsmAccount(String ysmAccount) {
        this.ysmAccount = ysmAccount;
    }

    public String getSelectCardTime() {
        return selectCardTime;
    }

    /**
     * Stored as text exactly as passed, with no parsing or format check.
     */
    public void setSelectCardTime(String selectCardTime) {
        this.selectCardTime = selectCardTime;
    }
}
