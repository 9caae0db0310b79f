/*
 * Holds four strings, realNameId, realNameMobile, number and realNameStep, each with a plain
 * getter and setter.
 */
package net.welrelia.tongxinbang.model.bean;

public class RealNameInertPerBean {

    private String realNameId;
    private String realNameMobile;
    private String number;
    /**
     * Stored as a String, so no numeric value or ordering is imposed on the step here; any text is
     * accepted.
     */
    private String realNameStep;


    public String getRealNameId() {
        return realNameId;
    }

    public void setRealNameId(String realNameId) {
        this.realNameId = realNameId;
    }

    public String getRealNameMobile() {
        return realNameMobile;
    }

    public void setRealNameMobile(String realNameMobile) {
        this.realNameMobile = realNameMobile;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRealNameStep() {
        return realNameStep;
    }

    public void setRealNameStep(String realNameStep) {
        this.realNameStep = realNameStep;
    }
}
