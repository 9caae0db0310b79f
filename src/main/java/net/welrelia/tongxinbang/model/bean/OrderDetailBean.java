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

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public float getBatchPrice() {
        return batchPrice;
    }

    public void setBatchPrice(float batchPrice) {
        this.batchPrice = batchPrice;
    }

    public float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public List<ListMealBean> getListMeal() {
        return listMeal;
    }

    public void setListMeal(List<ListMealBean> listMeal) {
        this.listMeal = listMeal;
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

        public void setMealId(int mealId) {
            this.mealId = mealId;
        }

        public String getMealName() {
            return mealName;
        }

        public void setMealName(String mealName) {
            this.mealName = mealName;
        }

        public String getMonthlyFee() {
            return monthlyFee;
        }

        public void setMonthlyFee(String monthlyFee) {
            this.monthlyFee = monthlyFee;
        }

        public String getDomesticCallLen() {
            return domesticCallLen;
        }

        public void setDomesticCallLen(String domesticCallLen) {
            this.domesticCallLen = domesticCallLen;
        }

        public String getDomesticDataFlux() {
            return domesticDataFlux;
        }

        public void setDomesticDataFlux(String domesticDataFlux) {
            this.domesticDataFlux = domesticDataFlux;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public List<ListPaBean> getListPa() {
            return listPa;
        }

        public void setListPa(List<ListPaBean> listPa) {
            this.listPa = listPa;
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

            public void setPaId(int paId) {
                this.paId = paId;
            }

            public String getPaName() {
                return paName;
            }

            public void setPaName(String paName) {
                this.paName = paName;
            }

            public String getPaDataFlux() {
                return paDataFlux;
            }

            public void setPaDataFlux(String paDataFlux) {
                this.paDataFlux = paDataFlux;
            }

            public float getPaPrice() {
                return paPrice;
            }

            public void setPaPrice(float paPrice) {
                this.paPrice = paPrice;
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
