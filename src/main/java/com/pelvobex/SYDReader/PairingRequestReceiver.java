package com.pelvobex.SYDReader;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes a pairing request for a device on to the client's listener.
 */
final class PairingRequestReceiver extends BroadcastReceiver {
	private final BluetoothClient client;

	PairingRequestReceiver(BluetoothClient client) {
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (client.listener != null && device != null)
			client.listener.onPairingRequest(device);
	}
}
