package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class PackageCardBean {
    private String brandId;
    private String brandName;
    private String cardType;
    private String totalPrice;
    private String lastActivateTime;
    private List<CardListBean> cardList;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLastActivateTime() {
        return lastActivateTime;
    }

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public static class CardListBean {
        private int id;
        private String mobile;
        private float batchPrice;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public float getBatchPrice() {
            return batchPrice;
        }
    }
}
