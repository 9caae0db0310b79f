package cn.com.ralvivan.sdkdefault.mediator.nfc;

import android.util.Log;

/**
 * Debug log of the reader SDK; the tag names the part that logs.
 */
public final class Logger2 {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
