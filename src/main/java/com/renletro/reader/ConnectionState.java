package com.renletro.reader;

/**
 * When the current connection attempt started.
 */
public class ConnectionState {
	private static final ConnectionState current = new ConnectionState();
	private long startTime;

	public static ConnectionState current() {
		return current;
	}

	public void reset() {
		startTime = System.currentTimeMillis();
	}

	public String describe() {
		return "connection attempt since " + startTime;
	}
}
