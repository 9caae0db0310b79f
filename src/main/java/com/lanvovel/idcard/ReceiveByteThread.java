package com.lanvovel.idcard;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;

/**
 * Keeps the terminal's connection drained: reads and drops bytes until the socket closes or the
 * service stops.
 */
class ReceiveByteThread implements Runnable {
	private final Socket socket;

	ReceiveByteThread(ReadCardTcpDataService service, Socket socket) {
		this.socket = socket;
	}

	@Override
	public void run() {
		byte[] buff = new byte[1024];
		while (socket != null && !socket.isClosed()) {
			try {
				socket.setSoTimeout(2000);
				if (socket.getInputStream().read(buff) < 0) {
					break;
				}
			} catch (InterruptedIOException e) {
				// no data within the timeout: read again
			} catch (IOException e) {
				break;
			}
		}
	}
}
