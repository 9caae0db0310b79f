/*
 * Wraps the channel handler registered under deviceId 0 in DeviceManager. Read and write first
 * check the opened flag, then bind the handler's port as a DataPort and delegate to it.
 */
package com.pelvobex.device;

import com.pelvobex.SYDReader.Log2;
import com.pelvobex.device.channel.handler.ChannelHandler;
import com.pelvobex.device.channel.port.DataPort;
import com.pelvobex.device.channel.port.Port;

/**
 * @ClassName: DeviceHandle
 * @Description: 设备句柄
 */
public final class DeviceHandle {

	private boolean opened;
	private int deviceId;
	private DataPort device;

	public DeviceHandle() {
		opened = false;
		deviceId = 0;
	}

	/**
	 * Rebinds only when the cached port differs from the handler's current one. The handler is
	 * switched to the DataPort type before its port is fetched, which is what makes the cast
	 * valid.
	 */
	private void bindDevice() {
		DeviceManager devicemanager = DeviceManager.getInstance();
		Port port = devicemanager.getHandler(deviceId).getPort();
		if (device == null || device != port) {
			devicemanager.getHandler(deviceId).setPortType(
					DataPort.class);
			device = (DataPort) devicemanager
					.getHandler(deviceId).getPort();
		}
	}
	
	/**
	 * The flag is cleared even when no handler exists. The connection is released only when one
	 * does, and 0 is returned in both cases.
	 */
	public int close() {
		opened = false;
		ChannelHandler handler = DeviceManager
				.getInstance().getHandler(deviceId);
		if (handler != null) {
			handler.getConnection()
					.release();
			device = null;
		}
		Log2.debug("", "close ok");
		return 0;
	}
	
	public int read(byte[] array, int n) {
		if (!opened) {
			Log2.error("", "device has not opened");
			return -1;
		}
		bindDevice();
		return device.read(array, n);
	}

	public int write(byte[] array, int n) {
		if (!opened) {
			Log2.error("", "device has not opened");
			return -1;
		}
		bindDevice();
		return device.write(array, n);
	}

	public boolean isOpen() {
		return opened;
	}

}
