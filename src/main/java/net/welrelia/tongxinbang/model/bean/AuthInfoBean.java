/*
 * Mutable holder of nine fields: audit status, bank card data, identity card image paths, two
 * authorize images and an escalation id, each with a getter and setter. toString prints all nine
 * on one line.
 */
package net.welrelia.tongxinbang.model.bean;

/**
 * 认证信息bean
 */
public class AuthInfoBean {

    private String auditStatus;//'审核状态'
    private String authorizeImage1;
    private String authorizeImage2;
    private String bankNo;//'银行卡号'
    private String cardBackUrl;//身份证背面路径
    /**
     * A primitive int, so it reads 0 until set, while the String fields read null.
     */
    private int storeEscalationId;//'权限升级ID'
    private String bankName;//'银行名称'
    private String bankUserName;//'银行开户人名称'
    private String cardFrontUrl;//'身份证正面路径'

    /**
     * String fields are wrapped in single quotes, so a null shows as 'null'; storeEscalationId is
     * printed unquoted. The order differs from the declarations, with authorizeImage1 printed
     * before auditStatus.
     */
    @Override
    public String toString() {
        return "AuthInfoBean{" +
                "authorizeImage1='" + authorizeImage1 + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", authorizeImage2='" + authorizeImage2 + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", cardBackUrl='" + cardBackUrl + '\'' +
                ", storeEscalationId=" + storeEscalationId +
                ", bankName='" + bankName + '\'' +
                ", bankUserName='" + bankUserName + '\'' +
                ", cardFrontUrl='" + cardFrontUrl + '\'' +
                '}';
    }

    public String getAuthorizeImage1() {
        return authorizeImage1;
    }

    public void setAuthorizeImage1(String authorizeImage1) {
        this.authorizeImage1 = authorizeImage1;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuthorizeImage2() {
        return authorizeImage2;
    }

    public void setAuthorizeImage2(String authorizeImage2) {
        this.authorizeImage2 = authorizeImage2;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getCardBackUrl() {
        return cardBackUrl;
    }

    public void setCardBackUrl(String cardBackUrl) {
        this.cardBackUrl = cardBackUrl;
    }

    public int getStoreEscalationId() {
        return storeEscalationId;
    }

    public void setStoreEscalationId(int storeEscalationId) {
        this.storeEscalationId = storeEscalationId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getCardFrontUrl() {
        return cardFrontUrl;
    }

    public void setCardFrontUrl(String cardFrontUrl) {
        this.cardFrontUrl = cardFrontUrl;
    }

}
