package com.cyrelio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.websockets.WebSocketClient;

/**
 * Hands the server's text messages to the client, decrypted when the session is encrypted
 * (port 6891).
 */
class ClientHandler extends Handler {
    final KaerReadClient client;

    ClientHandler(KaerReadClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WebSocketClient.MSG_TEXT) {
            String text = (String) msg.obj;
            if (client.serverPort == 6891) {
                text = AESSecurity.decrypt(text, client.aesKey);
            }
            client.handleMessage(text);
        }
    }
}
