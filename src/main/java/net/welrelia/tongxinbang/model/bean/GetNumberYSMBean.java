package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class GetNumberYSMBean {
    private String ysmAccount;
    private List<ListBean> list;

    public String getYsmAccount() {
        return ysmAccount;
    }

    public void setYsmAccount(String ysmAccount) {
        this.ysmAccount = ysmAccount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
