/*
 * Holds one default recharge option: a standard and a type as Strings, and two prices.
 * originalPrice is an int while userSellPrice is a double, so only the sell price can carry a
 * fraction such as 29.5; the original price is always a whole number.
 */
package net.welrelia.tongxinbang.model.bean;

public class RechargeDefaultBean {

    private String standard;
    private int originalPrice;
    private double userSellPrice;
    private String type;

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getUserSellPrice() {
        return userSellPrice;
    }

    public void setUserSellPrice(double userSellPrice) {
        this.userSellPrice = userSellPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
