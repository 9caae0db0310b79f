package com.cyrelio.sdk;

/**
 * What a reader says about itself. type: 1 Bluetooth, 2 NFC, 3 OTG, 4 serial, 5 other.
 */
public class DeviceInfo {
    public final int type;
    public String data;
    public String deviceModel;
    public String hardwareVersion;
    public String softwareVersion;
    public int errorCode;
    public byte[] serialNumber;

    public DeviceInfo(int type) {
        this.type = type;
    }
}
