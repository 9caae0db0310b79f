package com.renletro.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * How the reader SDK reaches its servers: the manager host and port, the preferred decoding
 * server, the card frame key (hex), whether frames are authorised (encrypted) and the access
 * account.
 */
public class ManagerInfo {
	private String host = "";
	private int port;
	private boolean authorise;
	private ReaderServerInfo preferServer;
	private String key = "";
	private String accessAccount = "";

	public ManagerInfo host(String host) {
		this.host = host;
		return this;
	}

	public String host() {
		return host;
	}

	public ManagerInfo port(int port) {
		this.port = port;
		return this;
	}

	public int port() {
		return port;
	}

	public ManagerInfo authorise(boolean authorise) {
		this.authorise = authorise;
		return this;
	}

	public boolean authorise() {
		return authorise;
	}

	public ManagerInfo preferServer(ReaderServerInfo server) {
		this.preferServer = server;
		return this;
	}

	public ReaderServerInfo preferServer() {
		return preferServer;
	}

	/**
	 * The preferred server as a list, empty when none is set.
	 */
	public List<ReaderServerInfo> preferServers() {
		List<ReaderServerInfo> servers = new ArrayList<ReaderServerInfo>();
		if (preferServer != null) {
			servers.add(preferServer);
		}
		return servers;
	}

	public ManagerInfo key(String key) {
		this.key = key;
		return this;
	}

	public String key() {
		return key;
	}

	public ManagerInfo accessAccount(String accessAccount) {
		this.accessAccount = accessAccount;
		return this;
	}

	public String accessAccount() {
		return accessAccount;
	}
}
