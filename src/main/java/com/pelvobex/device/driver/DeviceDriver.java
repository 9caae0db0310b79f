package com.pelvobex.device.driver;

import android.content.Context;

/**
 * The driver of the handheld's built-in peripherals; one per process.
 */
public final class DeviceDriver {
	private static DeviceDriver instance;
	private final Context context;

	private DeviceDriver(Context context) {
		this.context = context;
	}

	public static synchronized DeviceDriver getInstance(Context context) {
		if (instance == null)
			instance = new DeviceDriver(context);
		return instance;
	}
}
