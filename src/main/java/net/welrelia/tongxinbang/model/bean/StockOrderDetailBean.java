package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class StockOrderDetailBean {
    private String orderNo;
    private String orderStatus;
    private String createTime;
    private String payPrice;
    private String totalPrice;
    private String consignee;
    private String receivePhone;
    private String receiveAddress;
    private String sendTime;
    private String signTime;
    private String saleOutTime;
    private List<GoodsListBean> goodsList;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSaleOutTime() {
        return saleOutTime;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getCardAmount() {
            return cardAmount;
        }

        public float getOrdersPrice() {
            return ordersPrice;
        }

        public List<ListcardBean> getListcard() {
            return listcard;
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
        }
    }
}
