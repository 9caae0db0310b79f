package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class StockOrderBean {
    private String ordersId;
    private String ordersStatus;
    private String payType;
    private String payOrderNo;
    private String logisticsStatus;
    private int syPayTime;
    private String extras;
    private List<GoodsListBean> goodsList;

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public String getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(String ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public int getSyPayTime() {
        return syPayTime;
    }

    public void setSyPayTime(int syPayTime) {
        this.syPayTime = syPayTime;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public static class GoodsListBean {
        private String ordersType;
        private String mobile;
        private int cardAmount;
        private float ordersPrice;
        private List<ListcardBean> listcard;

        public String getOrdersType() {
            return ordersType;
        }

        public void setOrdersType(String ordersType) {
            this.ordersType = ordersType;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCardAmount() {
            return cardAmount;
        }

        public void setCardAmount(int cardAmount) {
            this.cardAmount = cardAmount;
        }

        public float getOrdersPrice() {
            return ordersPrice;
        }

        public void setOrdersPrice(float ordersPrice) {
            this.ordersPrice = ordersPrice;
        }

        public List<ListcardBean> getListcard() {
            return listcard;
        }

        public void setListcard(List<ListcardBean> listcard) {
            this.listcard = listcard;
        }

        public static class ListcardBean {
            private String mobile;
            private float ordersPrice;

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public float getOrdersPrice() {
                return ordersPrice;
            }

            public void setOrdersPrice(float ordersPrice) {
                this.ordersPrice = ordersPrice;
            }
        }
    }
}
