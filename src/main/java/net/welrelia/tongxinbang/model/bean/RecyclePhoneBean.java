package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class RecyclePhoneBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String type;
        private String extendsX;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getExtendsX() {
            return extendsX;
        }
    }
}
