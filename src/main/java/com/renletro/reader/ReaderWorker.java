package com.renletro.reader;

import com.renletro.net.Connection;
import com.renletro.protocol.Frame;

import java.io.IOException;

/**
 * One read: relays the decoding server's frames to the reader and the reader's answers back,
 * until the server sends the card (command 0xF4), which goes to the driver. The result is 0 when
 * the card came, -8 when the server can't be reached, -5 when the server drops the link and -2
 * when the reader gives no valid answer. At the end the driver, waiting on its read lock, is
 * woken.
 */
class ReaderWorker extends Thread {
	private final ReaderDriver driver;
	private final ReaderSession reader;
	private final ServerSession server;
	private final Thread owner = Thread.currentThread();
	private volatile int resultCode = -7;
	private volatile long lastTime = -1;

	ReaderWorker(ReaderDriver driver, ReaderSession reader, ServerSession server) {
		super("Reader-Worker");
		this.driver = driver;
		this.reader = reader;
		this.server = server;
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		Connection connection = null;
		try {
			connection = server.open();
			while (!isInterrupted() && !driver.stopped) {
				Frame frame = connection.receive();
				if (frame.getCommand() == (byte) 0xF4) {
					driver.handleFrame(frame);
					resultCode = 0;
					lastTime = System.currentTimeMillis() - start;
					break;
				}
				Frame answer = reader.send(frame);
				if (answer == null) {
					resultCode = -2;
					break;
				}
				connection.send(answer);
			}
		} catch (IOException e) {
			ReaderLog.log("server " + server.getServer() + " " + e.getMessage());
			resultCode = connection == null ? -8 : -5;
		} finally {
			server.close();
			wakeDriver();
		}
	}

	/**
	 * The driver starts waiting only after start(); a wake-up sent before that would be lost.
	 */
	private void wakeDriver() {
		for (int i = 0; i < 500 && owner.isAlive() && owner.getState() != State.WAITING; i++) {
			try {
				sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		synchronized (driver.readLock) {
			driver.readLock.notifyAll();
		}
	}

	public long getLastTime() {
		return lastTime;
	}

	public int getResultCode() {
		return resultCode;
	}
}
