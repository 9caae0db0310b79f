/*
 * Models a nested reply made of a message, a code and a data payload. The payload holds a brand
 * name, an id, a mobile number, two float prices and a list of ListMeal entries, and each ListMeal
 * holds its own list of ListPa entries. The three nested types are inner classes, not static ones,
 * so each instance keeps a hidden reference to the object that encloses it. Every level implements
 * Serializable, so Java serialization writes the whole tree, including those enclosing references.
 * Only ListMeal and ListPa override toString, which gives a readable dump of the meal list.
 */
package net.welrelia.tongxinbang.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RealNameSimpleBean implements Serializable {

    private String msg;
    private DataBean data;
    /**
     * The code is kept as a String, so any check against it compares text, not numbers: "0" and
     * "00" are different values.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared without static, so a DataBean can only be created through an existing
     * RealNameSimpleBean, as in outer.new DataBean(). Serializing a DataBean also writes that
     * enclosing object, which works only because the outer class is Serializable too.
     */
    public class DataBean implements Serializable {

        private String brandName;
        /**
         * Both prices are float, so decimal amounts are stored approximately; 0.1f, for example,
         * is not exactly one tenth, and sums of such prices can drift in the last digits.
         */
        private float batchPrice;
        private String id;
        private float retailPrice;
        private String mobile;
        /**
         * Declared as the concrete ArrayList, which is Serializable, rather than the List
         * interface, which is not. It stays null until setListMeal is called, and the getter hands
         * back the same list, so callers' edits show up here.
         */
        private ArrayList<ListMeal> listMeal;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public ArrayList<ListMeal> getListMeal() {
            return listMeal;
        }

        public void setListMeal(ArrayList<ListMeal> listMeal) {
            this.listMeal = listMeal;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * An inner class of DataBean, so creating one needs a DataBean instance, as in data.new
         * ListMeal(). Serializing it also writes that DataBean and, through it, the
         * RealNameSimpleBean.
         */
        public class ListMeal implements Serializable {

            private String remark;
            private String defaultSelect;
            private String domesticCallLen;
            private String mealName;
            private String mealId;
            private String type;
            private String brandId;
            private String office_id;
            private String info;
            private String monthlyFee;
            private String domesticDataFlux;
            /**
             * price is the only numeric field of a meal; monthlyFee, domesticDataFlux and
             * domesticCallLen stay Strings and have to be parsed before any arithmetic.
             */
            private float price;
            /**
             * Null until setListPa is called; ListMeal.toString prints it as listPa=null in that
             * case.
             */
            private ArrayList<ListPa> listPa;
            private String coding;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDefaultSelect() {
                return defaultSelect;
            }

            public void setDefaultSelect(String defaultSelect) {
                this.defaultSelect = defaultSelect;
            }

            public String getDomesticCallLen() {
                return domesticCallLen;
            }

            public void setDomesticCallLen(String domesticCallLen) {
                this.domesticCallLen = domesticCallLen;
            }

            public String getMealName() {
                return mealName;
            }

            public void setMealName(String mealName) {
                this.mealName = mealName;
            }

            public String getMealId() {
                return mealId;
            }

            public void setMealId(String mealId) {
                this.mealId = mealId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getOffice_id() {
                return office_id;
            }

            public void setOffice_id(String office_id) {
                this.office_id = office_id;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getMonthlyFee() {
                return monthlyFee;
            }

            public void setMonthlyFee(String monthlyFee) {
                this.monthlyFee = monthlyFee;
            }

            public String getDomesticDataFlux() {
                return domesticDataFlux;
            }

            public void setDomesticDataFlux(String domesticDataFlux) {
                this.domesticDataFlux = domesticDataFlux;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setListPa(ArrayList<ListPa> listPa) {
                this.listPa = listPa;
            }

            public ArrayList<ListPa> getListPa() {
                return listPa;
            }

            public String getCoding() {
                return coding;
            }

            public void setCoding(String coding) {
                this.coding = coding;
            }

            /**
             * Nested one level deeper, inside ListMeal, so it needs a ListMeal instance to exist.
             * Serializing a single ListPa drags in its ListMeal, DataBean and RealNameSimpleBean.
             */
            public class ListPa implements Serializable {

                private String paName;
                private String paDataFlux;
                private String paDefaultSelect;
                private float paPrice;
                private String paId;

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

                public String getPaDefaultSelect() {
                    return paDefaultSelect;
                }

                public void setPaDefaultSelect(String paDefaultSelect) {
                    this.paDefaultSelect = paDefaultSelect;
                }

                public float getPaPrice() {
                    return paPrice;
                }

                public void setPaPrice(float paPrice) {
                    this.paPrice = paPrice;
                }

                public String getPaId() {
                    return paId;
                }

                public void setPaId(String paId) {
                    this.paId = paId;
                }

                /**
                 * Prints every field as name='value', with null Strings shown as null. The float
                 * is quoted like the text fields, so paPrice 9.9f appears as paPrice='9.9'.
                 */
                @Override
                public String toString() {
                    return "ListPa{" +
                            "paName='" + paName + '\'' +
                            ", paDataFlux='" + paDataFlux + '\'' +
                            ", paDefaultSelect='" + paDefaultSelect + '\'' +
                            ", paPrice='" + paPrice + '\'' +
                            ", paId='" + paId + '\'' +
                            '}';
                }
            }

            /**
             * Embeds listPa through ArrayList.toString, which calls each ListPa.toString and wraps
             * the results in brackets. With two entries the output contains listPa=[ListPa{...},
             * ListPa{...}], and an empty list gives listPa=[].
             */
            @Override
            public String toString() {
                return "ListMeal{" +
                        "remark='" + remark + '\'' +
                        ", defaultSelect='" + defaultSelect + '\'' +
                        ", domesticCallLen='" + domesticCallLen + '\'' +
                        ", mealName='" + mealName + '\'' +
                        ", mealId='" + mealId + '\'' +
                        ", type='" + type + '\'' +
                        ", brandId='" + brandId + '\'' +
                        ", office_id='" + office_id + '\'' +
                        ", info='" + info + '\'' +
                        ", monthlyFee='" + monthlyFee + '\'' +
                        ", domesticDataFlux='" + domesticDataFlux + '\'' +
                        ", price='" + price + '\'' +
                        ", listPa=" + listPa +
                        ", coding='" + coding + '\'' +
                        '}';
            }
        }
    }
}
