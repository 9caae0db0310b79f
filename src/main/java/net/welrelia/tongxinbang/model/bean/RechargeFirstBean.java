/*
 * Describes a recharge lookup result: a province, an operator and a city as Strings, plus two
 * lists of price entries, wholeList and provinceList. The two entry types have identical fields,
 * an int standard and three double prices, but they are separate static classes. An entry from one
 * list therefore cannot be placed in the other without copying its fields one by one. No method
 * here fills or checks the lists.
 */
package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class RechargeFirstBean {

    private String province;
    private String operator;
    private String city;
    private List<WholeListBean> wholeList;
    /**
     * Both lists are null until their setters run. The getters return the stored list itself, so a
     * caller that adds to it changes this bean.
     */
    private List<ProvinceListBean> provinceList;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<WholeListBean> getWholeList() {
        return wholeList;
    }

    public void setWholeList(List<WholeListBean> wholeList) {
        this.wholeList = wholeList;
    }

    public List<ProvinceListBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<ProvinceListBean> provinceList) {
        this.provinceList = provinceList;
    }

    /**
     * Static nested, so a WholeListBean can be created with new RechargeFirstBean.WholeListBean()
     * and needs no outer instance.
     */
    public static class WholeListBean {

        /**
         * standard is an int here, but RechargeDefaultBean stores standard as a String, so moving
         * a value between them needs conversion: Integer.parseInt("50") gives 50, and a
         * non-numeric string throws NumberFormatException.
         */
        private int standard;
        private double originalPrice;
        private double advisePrice;
        private double userSellPrice;

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getAdvisePrice() {
            return advisePrice;
        }

        public void setAdvisePrice(double advisePrice) {
            this.advisePrice = advisePrice;
        }

        public double getUserSellPrice() {
            return userSellPrice;
        }

        public void setUserSellPrice(double userSellPrice) {
            this.userSellPrice = userSellPrice;
        }
    }

    /**
     * Same fields as WholeListBean but a distinct type, kept for the provinceList entries.
     */
    public static class ProvinceListBean {

        private int standard;
        private double originalPrice;
        private double advisePrice;
        private double userSellPrice;

        public int getStandard() {
            return standard;
        }

        public void setStandard(int standard) {
            this.standard = standard;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getAdvisePrice() {
            return advisePrice;
        }

        public void setAdvisePrice(double advisePrice) {
            this.advisePrice = advisePrice;
        }

        public double getUserSellPrice() {
            return userSellPrice;
        }

        public void setUserSellPrice(double userSellPrice) {
            this.userSellPrice = userSellPrice;
        }
    }
}
