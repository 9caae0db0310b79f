package com.pelvobex.device.channel.port;

/**
 * One way to talk to a peripheral on a channel. This build has no peripheral behind it: reads
 * and writes return -1.
 */
public class Port {

	public int read(byte[] buffer, int length) {
		return -1;
	}

	public int write(byte[] buffer, int length) {
		return -1;
	}

	public void release() {
	}
}
