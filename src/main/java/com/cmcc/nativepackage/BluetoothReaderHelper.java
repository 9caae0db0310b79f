package com.cmcc.nativepackage;

import android.content.Context;
import android.os.Handler;

import cn.com.ralvivan.mediator.BluetoothReader;

/**
 * Forwards every call to a single BluetoothReader bound to the handler and context given at
 * construction; the Bluetooth twin of NFCReaderHelper.
 */
public class BluetoothReaderHelper {

    private BluetoothReader bluetoothReader;

    public BluetoothReaderHelper(Context context, Handler mHandler) {
        bluetoothReader = new BluetoothReader(mHandler, context);
    }

    public boolean registerBlueCard(String address) {
        return bluetoothReader.registerBlueCard(address);
    }

    /**
     * Synchronous: ReaderCardTask calls it from doInBackground.
     */
    public String read() {
        return bluetoothReader.readCard_Sync();
    }

    public boolean unRegisterBlueCard() {
        return bluetoothReader.unRegisterBlueCard();
    }

    public void setServerAddress(String address) {
        bluetoothReader.setServerAddress(address);
    }

    public void setServerPort(int port) {
        bluetoothReader.setServerPort(port);
    }

}
