package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class CommissionDetailBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String brokeragePrice;
        private String mobile;
        private String projectName;
        private String setMeal;

        public String getBrokeragePrice() {
            return brokeragePrice;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSetMeal() {
            return setMeal;
        }
    }
}
