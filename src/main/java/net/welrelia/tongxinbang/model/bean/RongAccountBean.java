/*
 * Pairs an account name with its password, both plain Strings read and written through getters and
 * setters with no validation.
 */
package net.welrelia.tongxinbang.model.bean;

public class RongAccountBean {
    /**
     * 环信密码
     */
    private String huanxinPassword;
    /**
     * 环信账号
     */
    private String huanxinAccount;

    public String getHuanxinPassword() {
        return huanxinPassword;
    }

    public void setHuanxinPassword(String huanxinPassword) {
        this.huanxinPassword = huanxinPassword;
    }

    public String getHuanxinAccount() {
        return huanxinAccount;
    }

    public void setHuanxinAccount(String huanxinAccount) {
        this.huanxinAccount = huanxinAccount;
    }
}
