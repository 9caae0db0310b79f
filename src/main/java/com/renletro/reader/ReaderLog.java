package com.renletro.reader;

import android.util.Log;

import com.renletro.logging2.LogRecord;
import com.renletro.logging2.Logger2;
import com.renletro.util.StringUtil;

/**
 * The reader's connection log: to logcat, and to files under the log directory when one is set.
 */
public class ReaderLog {
	private static String directory;

	public static void setDirectory(String dir) {
		directory = dir;
	}

	public static String getDirectory() {
		return directory;
	}

	public static void log(String msg) {
		Log.d("ReaderLog", String.valueOf(msg));
		if (!StringUtil.isEmpty(directory)) {
			Logger2.start();
			Logger2.enqueue(new LogRecord("reader", msg));
		}
	}
}
