/*
 * A serializable holder for one level chosen in the address menu bar, with a display address and
 * an address code. All fields start set, so an item that was never filled gives empty strings
 * rather than null. MenuBar keeps these items as tab tags, and MainView reads the door's code from
 * one of them.
 */
package com.jalnovia.cm10085.bean.band;

import java.io.Serializable;

public class MenuAddressItem implements Serializable{
    /**
     * Starts as an empty string, so MenuBar.getItemAt can hand back a fresh item and its name
     * getters still return a non-null empty string.
     */
    private String address = "";
    private String addrCode = "";
    private String standAddrName = "";
    private boolean isSelected = false;


    public String getAddrCode() {
        return addrCode;
    }

    public String getAddress() {
        return address;
    }

    public String getStandAddrName() {
        return standAddrName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStandAddrName(String standAddrName) {
        this.standAddrName = standAddrName;
    }
}
