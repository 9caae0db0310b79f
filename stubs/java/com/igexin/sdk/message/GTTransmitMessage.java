// Stand-in for the Getui push SDK (com.igexin.sdk): no push server here, so nothing is pushed and no client id is assigned.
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
