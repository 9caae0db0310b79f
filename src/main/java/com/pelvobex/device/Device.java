/*
 * Static facade that forwards each call to one shared DeviceHandle, so all callers share its open
 * state and bound port.
 */
package com.pelvobex.device;

/**
 * @ClassName: Device
 * @Description: 扩展外围设备
 */
public final class Device {

  private static DeviceHandle handle = new DeviceHandle();

  public static int close() {
    return handle.close();
  }
  
  public static int read(byte[] array, int n) {
	    return handle.read(array, n);
  }

  public static int write(byte[] array, int n) {
	    return handle.write(array, n);
  }
  
 
  public static boolean isOpen() {
    return handle.isOpen();
  }

}
