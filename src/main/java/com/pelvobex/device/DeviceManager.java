/*
 * Lazily built singleton that holds the Android context, the DeviceDriver and a SparseArray of
 * ChannelHandlers keyed by integer id. Only getInstance sets the context and driver, during its
 * first call.
 */
package com.pelvobex.device;

import android.content.Context;
import android.util.SparseArray;

import com.pelvobex.device.channel.handler.ChannelHandler;
import com.pelvobex.device.context.ContextHolder;
import com.pelvobex.device.driver.DeviceDriver;

/**
 * @ClassName: DeviceManager
 * @Description: 设备管理器
 */
public final class DeviceManager {

	private Context context;
	private DeviceDriver deviceDriver;
	private SparseArray handlers;
	private boolean initialized;
	private static DeviceManager instance;
	private final boolean enabled;

	/**
	 * A manager built directly has no context or driver, and its handler map is empty.
	 */
	public DeviceManager() {
		enabled = true;
		initialized = false;
		handlers = new SparseArray();
	}

	public static DeviceManager getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
			instance.context = ContextHolder.getContext();
			DeviceManager devicemanager = instance;
			if (!devicemanager.initialized) {
				devicemanager.handlers.clear();
				devicemanager.deviceDriver = DeviceDriver
						.getInstance(devicemanager.context);
				devicemanager.initialized = true;
			}
		}
		return instance;
	}

	/**
	 * For an id with no entry, SparseArray returns null, so callers must handle a missing handler.
	 */
	public ChannelHandler getHandler(int i) {
		return (ChannelHandler) handlers.get(i);
	}

}
