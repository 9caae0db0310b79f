package com.cyrelio.sdk;

/**
 * A byte queue between a reader's read thread and its frame parser. Bytes past the capacity are
 * dropped.
 */
public class DataTransfer {
    private final byte[] buffer;
    private int readPos;
    private int count;

    public DataTransfer(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized void writeBytes(byte[] data, int length) {
        for (int i = 0; i < length && count < buffer.length; i++, count++) {
            buffer[(readPos + count) % buffer.length] = data[i];
        }
    }

    /**
     * Takes up to length bytes into out and returns how many it took.
     */
    public synchronized int readBytes(byte[] out, int length) {
        int taken = Math.min(length, count);
        for (int i = 0; i < taken; i++) {
            out[i] = buffer[readPos];
            readPos = (readPos + 1) % buffer.length;
        }
        count -= taken;
        return taken;
    }

    public synchronized int available() {
        return count;
    }

    public synchronized void reset() {
        readPos = 0;
        count = 0;
    }
}
