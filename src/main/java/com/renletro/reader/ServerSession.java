package com.renletro.reader;

import com.renletro.net.Connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP link to the current decoding server.
 */
public class ServerSession {
	private final ReaderListener listener;
	private ReaderServerInfo server;
	private Connection connection;

	public ServerSession(ReaderListener listener) {
		this.listener = listener;
	}

	/**
	 * Switches to this server; an open link to the old one is closed.
	 */
	public void setServer(ReaderServerInfo server) {
		close();
		this.server = server;
	}

	public ReaderServerInfo getServer() {
		return server;
	}

	/**
	 * Connects to the current server, waiting 5 seconds at most.
	 */
	Connection open() throws IOException {
		close();
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(server.host(), server.port()), 5000);
		connection = Connection.create(socket, null, null);
		return connection;
	}

	public void close() {
		if (connection != null) {
			connection.close(false);
			connection = null;
		}
	}
}
