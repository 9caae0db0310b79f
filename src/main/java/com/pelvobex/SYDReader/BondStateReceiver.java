package com.pelvobex.SYDReader;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the wait in pairDevice once bonding has succeeded (bonded) or failed (none).
 */
final class BondStateReceiver extends BroadcastReceiver {
	private final BluetoothClient client;

	BondStateReceiver(BluetoothClient client) {
		this.client = client;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
		if (state == BluetoothDevice.BOND_BONDING)
			return;
		client.bondResult = state == BluetoothDevice.BOND_BONDED;
		client.pairingSemaphore.release();
	}
}
