// Stand-in for the Getui push SDK (com.igexin.sdk): no push server here and no client id is assigned; a message
// transmitted through PushManager goes to the registered intent service, as the push server's would.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
