/*
 * Holds the code of the search result picked in MainView, which MenuBar uses as the parent code of
 * the first level.
 */
package com.jalnovia.cm10085.bean.band;

public class StandardAddressItem {
    //楼栋地址编号
    private String addrCode;

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }
}
