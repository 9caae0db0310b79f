package net.welrelia.tongxinbang.model.bean;

public class UnRealNameDetailBean {
    private String cardType;
    private String createTime;
    private String mobile;
    private String orderNo;
    private String orderStatus;
    private int price;
    private String selectedActivity;
    private String selectedMeal;
    private String type;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getPrice() {
        return price;
    }

    public String getSelectedActivity() {
        return selectedActivity;
    }

    public String getSelectedMeal() {
        return selectedMeal;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
