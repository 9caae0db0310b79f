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

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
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

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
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

    public void setSaleOutTime(String saleOutTime) {
        this.saleOutTime = saleOutTime;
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
