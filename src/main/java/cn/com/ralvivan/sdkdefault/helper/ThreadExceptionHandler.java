package cn.com.ralvivan.sdkdefault.helper;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

/**
 * Logs what ends a socket thread instead of letting it reach the app.
 */
public final class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		Logger2.log("SDK.DEVICE_LOG", thread.getName() + " ended: " + e);
	}
}
