package com.cyrelio.sdk;

import com.cyrelio.sdk.utils.LogUtils;

/**
 * Opens the server session and logs in; when the server can't be reached the waiting client is
 * released at once (result 7).
 */
class ConnectTask implements Runnable {
    final KaerReadClient client;
    private final String host;
    private final int port;
    private final boolean ssl;

    ConnectTask(KaerReadClient client, String host, int port, boolean ssl) {
        this.client = client;
        this.host = host;
        this.port = port;
        this.ssl = ssl;
    }

    @Override
    public void run() {
        try {
            client.connectSocket(host, port, ssl);
        } catch (RuntimeException e) {
            LogUtils.error("connect " + e);
        }
        if (client.socket != null && client.socket.isOpen()) {
            KaerReadClient.loginClient(client, client.userName, client.loginToken);
        } else {
            client.sessionResult = 7;
            client.releaseLatch();
        }
    }
}
