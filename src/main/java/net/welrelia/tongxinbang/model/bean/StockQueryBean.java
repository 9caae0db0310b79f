package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class StockQueryBean {
    private int count;
    private float price;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String mobile;
        private String price;
        private String setMealName;
        private String lastActivateTime;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSetMealName() {
            return setMealName;
        }

        public void setSetMealName(String setMealName) {
            this.setMealName = setMealName;
        }

        public String getLastActivateTime() {
            return lastActivateTime;
        }

        public void setLastActivateTime(String lastActivateTime) {
            this.lastActivateTime = lastActivateTime;
        }
    }
}
