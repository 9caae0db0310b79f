package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class StockQueryBean {
    private int count;
    private float price;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public float getPrice() {
        return price;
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

        public String getSetMealName() {
            return setMealName;
        }

        public String getLastActivateTime() {
            return lastActivateTime;
        }
    }
}
