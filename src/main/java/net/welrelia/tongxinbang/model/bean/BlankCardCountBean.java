/*
 * Holds two int counts, cardRepertory and realNameCount, with getters and setters. Both read 0
 * until set, so an unset count looks the same as zero.
 */
package net.welrelia.tongxinbang.model.bean;

public class BlankCardCountBean {
    private int cardRepertory;
    private int realNameCount;

    public int getCardRepertory() {
        return cardRepertory;
    }

    public void setCardRepertory(int cardRepertory) {
        this.cardRepertory = cardRepertory;
    }

    public int getRealNameCount() {
        return realNameCount;
    }

    public void setRealNameCount(int realNameCount) {
        this.realNameCount = realNameCount;
    }
}
