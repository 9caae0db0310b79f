package net.welrelia.tongxinbang.model.bean;

import java.util.List;

public class OrderDetailBean {
    private int id;
    private String mobile;
    private String brandName;
    private float batchPrice;
    private float retailPrice;
    private List<ListMealBean> listMeal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBrandName() {
        return brandName;
    }

    public float getBatchPrice() {
        return batchPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public List<ListMealBean> getListMeal() {
        return listMeal;
    }

    public static class ListMealBean {
        private int mealId;
        private String mealName;
        private String monthlyFee;
        private String domesticCallLen;
        private String domesticDataFlux;
        private String info;
        private float price;
        private int defaultSelect;
        private List<ListPaBean> listPa;

        public int getMealId() {
            return mealId;
        }

        public String getMealName() {
            return mealName;
        }

        public String getMonthlyFee() {
            return monthlyFee;
        }

        public String getDomesticCallLen() {
            return domesticCallLen;
        }

        public String getDomesticDataFlux() {
            return domesticDataFlux;
        }

        public String getInfo() {
            return info;
        }

        public float getPrice() {
            return price;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public List<ListPaBean> getListPa() {
            return listPa;
        }

        public static class ListPaBean {
            private int paId;
            private String paName;
            private String paDataFlux;
            private float paPrice;
            private int paDefaultSelect;

            public int getPaId() {
                return paId;
            }

            public String getPaName() {
                return paName;
            }

            public String getPaDataFlux() {
                return paDataFlux;
            }

            public float getPaPrice() {
                return paPrice;
            }

            public int getPaDefaultSelect() {
                return paDefaultSelect;
            }

            public void setPaDefaultSelect(int paDefaultSelect) {
                this.paDefaultSelect = paDefaultSelect;
            }
        }
    }
}
