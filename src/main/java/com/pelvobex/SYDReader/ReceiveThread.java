package com.pelvobex.SYDReader;

import java.io.IOException;

/**
 * Fills the client's ring buffer from the reader. When a chunk ends a frame (0x06) the data
 * callback, if one is set, is told through onDisconnect, which starts reading the reader's
 * answer. A failed read ends the thread and, unless the client closed the link itself, reports
 * the connection lost.
 */
final class ReceiveThread extends Thread {
	private final BluetoothClient client;

	ReceiveThread(BluetoothClient client) {
		super("BluetoothClient-receive");
		this.client = client;
	}

	@Override
	public void run() {
		BluetoothClient.clearClosed(client);
		byte[] buffer = new byte[1024];
		try {
			while (true) {
				int count = client.inputStream.read(buffer);
				if (count < 0)
					throw new IOException("end of stream");
				for (int i = 0; i < count; i++)
					BluetoothClient.putByte(client, buffer[i]);
				ReaderListener callback = client.dataCallback;
				if (count > 0 && buffer[count - 1] == 6 && callback != null)
					callback.onDisconnect();
			}
		} catch (Exception e) {
			if (!client.closed)
				BluetoothClient.notifyConnectionLost(client);
		}
	}
}
