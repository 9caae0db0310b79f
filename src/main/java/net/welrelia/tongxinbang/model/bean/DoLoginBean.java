/*
 * Mutable holder of six upper-case fields: result info and code, a result value, user name,
 * session id and a record count. Its getters and setters are named exactly after the fields,
 * underscores included.
 */
package net.welrelia.tongxinbang.model.bean;

public class DoLoginBean {
    private String X_RESULTINFO;
    private String RESULT;
    private String USER_NAME;
    private String SESSION_ID;
    private String X_RESULTCODE;
    /**
     * The only numeric field, a primitive int that reads 0 until set.
     */
    private int X_RECORDNUM;

    public String getX_RESULTINFO() {
        return X_RESULTINFO;
    }

    public void setX_RESULTINFO(String X_RESULTINFO) {
        this.X_RESULTINFO = X_RESULTINFO;
    }

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getSESSION_ID() {
        return SESSION_ID;
    }

    public void setSESSION_ID(String SESSION_ID) {
        this.SESSION_ID = SESSION_ID;
    }

    public String getX_RESULTCODE() {
        return X_RESULTCODE;
    }

    public void setX_RESULTCODE(String X_RESULTCODE) {
        this.X_RESULTCODE = X_RESULTCODE;
    }

    public int getX_RECORDNUM() {
        return X_RECORDNUM;
    }

    public void setX_RECORDNUM(int X_RECORDNUM) {
        this.X_RECORDNUM = X_RECORDNUM;
    }
}
