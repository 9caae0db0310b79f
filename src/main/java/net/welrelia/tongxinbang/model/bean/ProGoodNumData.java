/*
 * Serializable pair of an element id and its value. The H5ID constants list id strings a pair can
 * be built with. The only constructor sets both fields, and setters can change them later. Nothing
 * checks that elementId is one of the constants.
 */
package net.welrelia.tongxinbang.model.bean;

import java.io.Serializable;

public class ProGoodNumData implements Serializable{

    public static final String H5ID_REGIS_PRODINFO = "prodinfo";
    public static final String H5ID_PREPRICE = "prePrice";
    public static final String H5ID_REGIS_MAINPRODNAME = "mainprodName";
    public static final String H5ID_MAINPRIVVALUE = "mainPrivValue";
    public static final String H5ID_PREPRICE2 = "prePrice2";
    public static final String H5ID_LOWCONSUMFEE = "lowConsumFee";

    /**
     * H5ID_TELNUM and H5ID_REGIS_TELNUM share the value "telNum", so a pair built from either
     * cannot be told apart by its id.
     */
    public static final String H5ID_TELNUM = "telNum";
    public static final String H5ID_TELNUM2 = "telNum2";

    //登记资料
    public static final String H5ID_REGIS_TYPEOFCUSTOMER = "typeOfCustomer";
    public static final String H5ID_REGIS_TEMPLATENAME = "templateName";
    public static final String H5ID_REGIS_NAME = "name";
    public static final String H5ID_REGIS_SEX = "sex";
    public static final String H5ID_REGIS_BIRTHDAY = "birthday";
    public static final String H5ID_REGIS_LINKADDRESS = "linkAddress";
    public static final String H5ID_REGIS_TELNUM = "telNum";
    public static final String H5ID_REGIS_NUMOFCARD = "numOfCard";
    public static final String H5ID_REGIS_TYPEOFINSTALL = "typeOfInstall";
    public static final String H5ID_REGIS_TYPEOFCARD = "typeOfCard";

    private String elementId;
    private String elementValue;

    /**
     * This is the only constructor, so there is no no-argument way to create an instance. Values
     * are stored as given, null included.
     */
    public ProGoodNumData(String elementId, String elementValue) {
        this.elementId = elementId;
        this.elementValue = elementValue;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementValue() {
        return elementValue;
    }

    public void setElementValue(String elementValue) {
        this.elementValue = elementValue;
    }

}
