/*
 * Holds a single String, isDevice, with a getter and setter and no boolean conversion.
 */
package net.welrelia.tongxinbang.model.bean;

public class IsOrcBean {

    private String isDevice;

    public String getIsDevice() {
        return isDevice;
    }

    public void setIsDevice(String isDevice) {
        this.isDevice = isDevice;
    }
}
