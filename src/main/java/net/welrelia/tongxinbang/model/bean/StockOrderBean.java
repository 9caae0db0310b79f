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

    public String getOrdersStatus() {
        return ordersStatus;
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

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public int getSyPayTime() {
        return syPayTime;
    }

    public String getExtras() {
        return extras;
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
