package com.pelvobex.SYDReader;

import android.util.Log;

/**
 * The reader SDK's log; debug and trace lines only while debugEnabled.
 */
public final class Log2 {
	public static boolean debugEnabled = false;

	public static void trace(String tag, String msg) {
		if (debugEnabled)
			Log.v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled)
			Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
