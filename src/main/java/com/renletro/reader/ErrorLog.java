package com.renletro.reader;

import android.util.Log;

public class ErrorLog {

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
		ReaderLog.log(tag + " " + msg + " " + e);
	}
}
