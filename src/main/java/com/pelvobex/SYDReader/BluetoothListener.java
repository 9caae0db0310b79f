/*
 * Callbacks for a device pairing request and for losing a connection.
 */
package com.pelvobex.SYDReader;

import android.bluetooth.BluetoothDevice;

public interface BluetoothListener {
    public void onPairingRequest(BluetoothDevice device);

    public void onConnectionLost();
}
