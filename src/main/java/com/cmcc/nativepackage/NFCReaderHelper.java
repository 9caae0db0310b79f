/*
 * Thin wrapper over an NFCardReader built from the handler and context. Each method forwards to
 * one reader call, covering system NFC message handling, intent checks, synchronous reads and the
 * server address and port.
 */
package com.cmcc.nativepackage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.ralvivan.mediator.NFCardReader;

public class NFCReaderHelper {

    private NFCardReader nfcReader;

    public NFCReaderHelper(Context context, Handler mHandler) {
        nfcReader = new NFCardReader(mHandler, context);
    }

    public void enableNfc() {
        nfcReader.EnableSystemNFCMessage();
    }

    public void disable() {
        nfcReader.DisableSystemNFCMessage();
    }

    public boolean isNFC(Intent intent) {
        return nfcReader.isNFC(intent);
    }

    /**
     * This read blocks, and ReaderCardTask calls it from doInBackground.
     */
    public String readCard(Intent intent) {
        return nfcReader.readCardWithIntent_Sync(intent);
    }

    public void setServerAddress(String address) {
        nfcReader.setServerAddress(address);
    }

    public void setServerPort(int port) {
        nfcReader.setServerPort(port);
    }

}
