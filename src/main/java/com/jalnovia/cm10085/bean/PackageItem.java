package com.jalnovia.cm10085.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Equality and hash use productCode only, so items with the same code collapse in sets whatever
 * their other fields.
 */
public class PackageItem implements Serializable {
    // 套餐名称
    private String productName;
    // 套餐内容
    private String productDesc;
    // 套餐资费
    private String productTariff;
    // 语音
    private String callWithin;
    private String callOut;
    // 上网流量
    private String gprsWithin;
    private String gprsOut;
    // 短信
    private String smsWithin;
    private String smsOut;
    private int busiCardType;
    private boolean isSelected;
    private String smsInstructions;
    // 温馨提示
    private String reminder;
    private String productCode;

    /**
     * -1 means no highlight range.
     */
    private int highLightStart = -1;
    private int highLightEnd = -1;

    public PackageItem() {
    }

    public PackageItem(String productCode) {
        this.productCode = productCode;
    }

    public String getSmsInstructions() {
        return smsInstructions;
    }

    public void setSmsInstructions(String smsInstructions) {
        this.smsInstructions = smsInstructions;
    }

    public int getBusiCardType() {
        return busiCardType;
    }

    public void setBusiCardType(int busiCardType) {
        this.busiCardType = busiCardType;
    }

    /**
     * Never returns null.
     */
    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductTariff() {
        return productTariff;
    }

    public void setProductTariff(String productTariff) {
        this.productTariff = productTariff;
    }

    public String getCallWithin() {
        return callWithin;
    }

    public void setCallWithin(String callWithin) {
        this.callWithin = callWithin;
    }

    public String getSmsWithin() {
        return smsWithin;
    }

    public void setSmsWithin(String smsWithin) {
        this.smsWithin = smsWithin;
    }

    public String getGprsWithin() {
        return gprsWithin;
    }

    public void setGprsWithin(String gprsWithin) {
        this.gprsWithin = gprsWithin;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProductCode() {
        // Writes "" back into the field. After this call the item no longer equals one still
        // holding a null code, though its hash stays 0.
        if (TextUtils.isEmpty(productCode)) {
            productCode = "";
        }
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getCallOut() {
        return callOut;
    }

    public void setCallOut(String callOut) {
        this.callOut = callOut;
    }

    public String getGprsOut() {
        return gprsOut;
    }

    public void setGprsOut(String gprsOut) {
        this.gprsOut = gprsOut;
    }

    public String getSmsOut() {
        return smsOut;
    }

    public void setSmsOut(String smsOut) {
        this.smsOut = smsOut;
    }

    @Override
    public int hashCode() {
        // Null and "" both hash to 0.
        int result = productCode != null ? productCode.hashCode() : 0;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass(), so a subclass instance never equals a PackageItem.
        if (o == null || getClass() != o.getClass()) return false;

        PackageItem that = (PackageItem) o;

        // Two null codes are equal; null and "" are not.
        if (productCode != null ? !productCode.equals(that.productCode) : that.productCode != null)
            return false;

        return true;
    }

    public int getHighLightStart() {
        return highLightStart;
    }

    public void setHighLightStart(int highLightStart) {
        this.highLightStart = highLightStart;
    }

    public int getHighLightEnd() {
        return highLightEnd;
    }

    public void setHighLightEnd(int highLightEnd) {
        this.highLightEnd = highLightEnd;
    }
}
