/*
 * Carries the three string values returned after a real-name record is inserted, an id, a message
 * and a code, each read and written through a plain getter and setter with no checks or
 * conversion.
 */
package net.welrelia.tongxinbang.model.bean;

public class RealNameInsertResultBean {
    private String realNameId;
    private String realNameMsg;
    private String realNameCode;

    public String getRealNameId() {
        return realNameId;
    }

    public void setRealNameId(String realNameId) {
        this.realNameId = realNameId;
    }

    public String getRealNameMsg() {
        return realNameMsg;
    }

    public void setRealNameMsg(String realNameMsg) {
        this.realNameMsg = realNameMsg;
    }

    public String getRealNameCode() {
        return realNameCode;
    }

    public void setRealNameCode(String realNameCode) {
        this.realNameCode = realNameCode;
    }
}
