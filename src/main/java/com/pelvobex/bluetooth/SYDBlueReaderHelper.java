package com.pelvobex.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.pelvobex.SYDReader.SYDReaderHelper;

/**
 * The SYD reader over Bluetooth: registerBlueCard connects it, readIdentityCard reads a card through the
 * platform server set with setServer.
 */
public class SYDBlueReaderHelper extends SYDReaderHelper {

	public SYDBlueReaderHelper(Context context, Handler handler) {
		super(context, handler, 1);
	}
}
