package com.renletro.reader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.renletro.net.Connection;
import com.renletro.protocol.Frame;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The Bluetooth link to one reader; frames go both ways through a Connection on the socket's
 * streams. States: 0 none, 2 connecting, 3 connected.
 */
public class ReaderSession {
	static final int STATE_NONE = 0;
	static final int STATE_CONNECTING = 2;
	static final int STATE_CONNECTED = 3;

	final String tag = "BTReaderSession";
	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	ConnectThread connectThread;
	private final ReaderListener listener;
	private volatile int state = STATE_NONE;
	private BluetoothSocket socket;
	private Connection connection;

	public ReaderSession(ReaderListener listener) {
		this.listener = listener;
	}

	private void setState(int state) {
		this.state = state;
		if (listener != null) {
			listener.onState(state);
		}
	}

	public int getState() {
		return state;
	}

	/**
	 * Connects to the reader with this address: 0 once connected, -1 when that fails or takes
	 * over 10 seconds.
	 */
	public int connect(String address) {
		setState(STATE_CONNECTING);
		ConnectThread thread = new ConnectThread(this, adapter.getRemoteDevice(address));
		connectThread = thread;
		thread.start();
		try {
			thread.join(10000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (state != STATE_CONNECTED) {
			if (thread.isAlive()) {
				close();
			}
			return -1;
		}
		return 0;
	}

	static void onConnected(ReaderSession session, BluetoothSocket socket) throws IOException {
		session.socket = socket;
		session.connection = Connection.fromStreams(new DataInputStream(socket.getInputStream()),
				new DataOutputStream(socket.getOutputStream()));
		session.setState(STATE_CONNECTED);
	}

	void connectFailed() {
		ReaderLog.log("reader connect failed");
		setState(STATE_NONE);
	}

	/**
	 * Sends a frame to the reader and returns the reader's answer; null when the link fails or
	 * the answer isn't a valid frame.
	 */
	public synchronized Frame send(Frame frame) {
		try {
			connection.send(frame);
			return connection.receive();
		} catch (IOException e) {
			ReaderLog.log("reader frame failed: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Drops what the reader sent that no one read, keeping the link.
	 */
	public void release() {
		try {
			if (socket != null) {
				int available = socket.getInputStream().available();
				if (available > 0) {
					socket.getInputStream().skip(available);
				}
			}
		} catch (IOException e) {
			ReaderLog.log(e.getMessage());
		}
	}

	public void close() {
		if (connectThread != null) {
			connectThread.cancel();
		}
		if (connection != null) {
			connection.close(false);
			connection = null;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			ReaderLog.log(e.getMessage());
		}
		socket = null;
		setState(STATE_NONE);
	}
}
