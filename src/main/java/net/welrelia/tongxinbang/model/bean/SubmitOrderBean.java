package net.welrelia.tongxinbang.model.bean;

import java.util.List;

/**
 * 提交订单
 */
public class SubmitOrderBean {
    private String businessType;
    private String cardCode;
    private List<ActivityBean> list;
    private int mailingAddressId;
    private String payType;
    private float realPayPrice;
    private String remark;
    private String selectCardTime;
    private float totalPrice;

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public List<ActivityBean> getList() {
        return list;
    }

    public void setList(List<ActivityBean> list) {
        this.list = list;
    }

    public void setMailingAddressId(int mailingAddressId) {
        this.mailingAddressId = mailingAddressId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public float getRealPayPrice() {
        return realPayPrice;
    }

    public void setRealPayPrice(float realPayPrice) {
        this.realPayPrice = realPayPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelectCardTime(String selectCardTime) {
        this.selectCardTime = selectCardTime;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public static class ActivityBean {
        private int activityId;
        private String activityName;
        private String cardType;
        private int setMealId;
        private String setMealNames;
        private int shopCount;
        private int shopId;
        private String shopName;
        private float shopPrice;
        private String shopType;
        private String systematic;

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setSetMealId(int setMealId) {
            this.setMealId = setMealId;
        }

        public void setSetMealNames(String setMealNames) {
            this.setMealNames = setMealNames;
        }

        public void setShopCount(int shopCount) {
            this.shopCount = shopCount;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public float getShopPrice() {
            return shopPrice;
        }

        public void setShopPrice(float shopPrice) {
            this.shopPrice = shopPrice;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public void setSystematic(String systematic) {
            this.systematic = systematic;
        }
    }
}
