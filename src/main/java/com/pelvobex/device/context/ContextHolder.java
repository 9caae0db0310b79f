package com.pelvobex.device.context;

import android.content.Context;

/**
 * The application context the device layer works in; null until the app sets it.
 */
public final class ContextHolder {
	private static Context context;

	public static void setContext(Context value) {
		context = value == null ? null : value.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
