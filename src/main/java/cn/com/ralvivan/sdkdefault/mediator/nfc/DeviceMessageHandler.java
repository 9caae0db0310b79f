package cn.com.ralvivan.sdkdefault.mediator.nfc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the device thread and passes its progress and photo messages on to the app's handler.
 */
final class DeviceMessageHandler extends Handler {
	private final NfcDeviceHandler deviceHandler;

	DeviceMessageHandler(NfcDeviceHandler deviceHandler, Looper looper) {
		super(looper);
		this.deviceHandler = deviceHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (deviceHandler.callbackHandler != null) {
			deviceHandler.callbackHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
		}
	}
}
