package net.welrelia.tongxinbang.model.bean;

public class UnRealNameListBean {
    private String avatarUrl;
    private String callbackInfo;
    private String cardNo;
    private String changeCardStatus;
    private String huanxinAccount;
    private String huotiPhotoUrl;
    private String orderNo;
    private String orderStatus;
    private String payOrderNo;
    private String payStatus;
    private String photoUrl;
    private String realNameFinishTime;
    private String realNameId;
    private String realNameMobile;
    private String signUrl;
    private String stat;
    private String status;
    private String totalPrice;
    private String ysmAccount;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getChangeCardStatus() {
        return changeCardStatus;
    }

    public String getHuanxinAccount() {
        return huanxinAccount;
    }

    public void setHuanxinAccount(String huanxinAccount) {
        this.huanxinAccount = huanxinAccount;
    }

    public String getHuotiPhotoUrl() {
        return huotiPhotoUrl;
    }

    public void setHuotiPhotoUrl(String huotiPhotoUrl) {
        this.huotiPhotoUrl = huotiPhotoUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRealNameFinishTime() {
        return realNameFinishTime;
    }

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

    public String getSignUrl() {
        return signUrl;
    }

    public String getStat() {
        return stat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getYsmAccount() {
        return ysmAccount;
    }

    public void setYsmAccount(String ysmAccount) {
        this.ysmAccount = ysmAccount;
    }
}
