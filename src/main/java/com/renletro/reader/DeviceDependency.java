package com.renletro.reader;

import android.os.Build;

/**
 * Phones whose Bluetooth stack needs a particular kind of RFCOMM socket.
 */
public class DeviceDependency {

	/**
	 * Android 4.0/4.1 on samsung, HTC and Sony only connect on the fixed channel 6.
	 */
	public static boolean shouldUseFixChannel() {
		String release = Build.VERSION.RELEASE;
		boolean old = release.startsWith("4.0.") || release.startsWith("4.1.");
		return old && ("samsung".equals(Build.MANUFACTURER) || "HTC".equals(Build.MANUFACTURER)
				|| "Sony".equals(Build.MANUFACTURER));
	}

	/**
	 * These models only connect with a secure (bonded) socket.
	 */
	public static boolean shouldUseSecure() {
		return "Lenovo A820".equals(Build.MODEL)
				|| ("Xiaomi".equals(Build.MANUFACTURER) && "2013022".equals(Build.MODEL));
	}
}
