/*
 * Keeps an NFC-B tag session alive for NfcReadClient. While the client's reconnecting flag is set,
 * it closes and reconnects the tag and reschedules itself 60 ms later; otherwise it removes
 * itself. A missing tag or any failure reports code 209.
 */
package com.cyrelio.sdk.nfc;

class NfcReconnectTask
        implements Runnable
{
    final NfcReadClient client;

    NfcReconnectTask(NfcReadClient cl)
    {
        client = cl;
    }

    @Override
    public void run()
    {
        if (client.reconnecting)
            try {
                if (client.tag == null)
                    client.handleReply(209, null);
                else {
                    client.tag.close();
                    client.tag.connect();
                    if (client.tag.isConnected()) {
                        // It reschedules only when the reconnect succeeded, so a tag that stays
                        // disconnected ends the cycle silently.
                        client.getHandler().postDelayed(client.reconnectTask, 60);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                client.handleReply(209, null);
            }
        else
            client.removeCallbacks();
    }
}
