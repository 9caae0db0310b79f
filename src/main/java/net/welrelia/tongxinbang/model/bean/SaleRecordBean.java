package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class SaleRecordBean {
    private int count;
    private int sumPrice;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String mobile;
        private String orderTime;
        private int returnPrice;
        private String setMeal;
        private int totalPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getReturnPrice() {
            return returnPrice;
        }

        public String getSetMeal() {
            return setMeal;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
