package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class CommissionBean {
    private String sumPrice;
    private List<ListBean> list;

    public String getSumPrice() {
        return sumPrice;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String brokeragePrice;
        private String brokerageTime;

        public String getBrokeragePrice() {
            return brokeragePrice;
        }

        public String getBrokerageTime() {
            return brokerageTime;
        }
    }
}
