package com.renletro.reader;

/**
 * A decoding server. Lower priority values are tried first; Integer.MAX_VALUE marks one that
 * failed.
 */
public class ReaderServerInfo {
	private String name = "";
	private String host = "";
	private int port;
	private int priority;

	public ReaderServerInfo name(String name) {
		this.name = name;
		return this;
	}

	public String name() {
		return name;
	}

	public ReaderServerInfo host(String host) {
		this.host = host;
		return this;
	}

	public String host() {
		return host;
	}

	public ReaderServerInfo port(int port) {
		this.port = port;
		return this;
	}

	public int port() {
		return port;
	}

	public ReaderServerInfo priority(int priority) {
		this.priority = priority;
		return this;
	}

	public int priority() {
		return priority;
	}

	@Override
	public String toString() {
		return name + "[" + host + ":" + port + "]";
	}
}
