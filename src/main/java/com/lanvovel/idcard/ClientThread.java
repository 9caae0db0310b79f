package com.lanvovel.idcard;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * Reads what the terminal sends as ASCII text until the socket closes. A ServerDataService gets
 * each piece on its handler as message what 0 with the text in obj.
 */
class ClientThread implements Runnable {
	private final Socket socket;
	private final Handler handler;

	ClientThread(ReadCardTcpDataService service, Socket socket) {
		this.socket = socket;
		this.handler = null;
	}

	ClientThread(ServerDataService service, Socket socket) {
		this.socket = socket;
		this.handler = service.mHandler;
	}

	@Override
	public void run() {
		byte[] buff = new byte[2048];
		while (socket != null && !socket.isClosed()) {
			try {
				socket.setSoTimeout(2000);
				InputStream in = socket.getInputStream();
				int count = in.read(buff);
				if (count < 0) {
					break;
				}
				String text = new String(buff, 0, count, Charset.forName("ASCII"));
				if (handler != null) {
					handler.obtainMessage(0, text).sendToTarget();
				}
			} catch (InterruptedIOException e) {
				// no data within the timeout: read again
			} catch (IOException e) {
				Log.e("ERROR", "receive thread ends: " + e);
				break;
			}
		}
	}
}
