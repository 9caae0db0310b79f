/*
 * Listens for TCP connections on a background thread from construction on and makes the latest
 * accepted connection the one that sent and receive use. Each new connection closes the previous
 * one under this object's lock and posts message 1 to the constructor's handler. connect can also
 * swap in an outbound connection. stop closes the current connection and the listener, which ends
 * the accept loop.
 */
package com.lanvovel.idcard;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.Selector;

public class ServerDataService {
	/**
	 * Created by the accept thread; closing it in stop unblocks accept.
	 */
	ServerSocket myServer;
	private Selector selector = null;

	Socket socketin = null;
	private BufferedInputStream isall = null;
	private BufferedOutputStream osall = null;
	/**
	 * Loop condition for the accept thread, cleared by stop.
	 */
	Boolean serverSwitch = true;
	final Handler mHandler;

	/**
	 * The listener starts here, not in a separate call; a null timmer means connections are taken
	 * without any message.
	 */
	public ServerDataService(Context context,
			Handler timmer) {
		mHandler = timmer;
		Thread xx = new Thread(new MyWorkThead());
		xx.start();


	}

	


	/**
	 * Same release order as the client service, input, output, then socket, but with no sleep
	 * afterwards.
	 */
	final void close_socket(Socket local_socket,
			BufferedInputStream inputStream,
			BufferedOutputStream outputStream) {
		try {
			if (inputStream != null) {
				System.out.println("is isnot null");
				inputStream.close();
			}

			if (outputStream != null) {
				System.out.println("os isnot null");
				outputStream.close();
			}

			if (local_socket != null) {
				System.out.println("s isnot null");
				local_socket.close();
			}

			System.out.println("获得数据线程：释放结束");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String fromEncodedUnicode(char[] chars,
			int offset, int length) {
		char[] out = new char[length];
		int i = offset;
		int j = 0;
		int k = offset + length;
		while (i < k) {
			char c2 = chars[i];
			i = i + 1;
			if (c2 == '\\') {
				char c1 = chars[i];
				i = i + 1;
				if (c1 == 'u') {
					// four hex digits follow
					int value = 0;
					for (int m = 0; m < 4; m++) {
						char c3 = chars[i];
						i = i + 1;
						switch (c3) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + c3 - '0';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + c3 - 'A';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + c3 - 'a';
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}
					}
					out[j] = (char) value;
					j++;
				} else {
					if (c1 == 't') {
						c1 = '\t';
					} else if (c1 == 'r') {
						c1 = '\r';
					} else if (c1 == 'n') {
						c1 = '\n';
					} else if (c1 == 'f') {
						c1 = '\f';
					}
					out[j] = c1;
					j++;
				}
			} else {
				out[j] = c2;
				j++;
			}
		}
		return new String(out, 0, j);
	}

	/**
	 * Replaces the current fields with an outbound connection and returns 1, or 0 after closing
	 * whatever is non-null; a later accepted connection closes and replaces it.
	 */
	public int connect(String serverIp, int port) {
		synchronized (this) {
			try {
				Log.e("ERROR", "Socket connecting, IP:"+serverIp+", port:"+port);
				socketin = new Socket(serverIp, port);
				isall = new BufferedInputStream(socketin.getInputStream());
				osall = new BufferedOutputStream(socketin.getOutputStream());
				return 1;
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ERROR", "Socket connect failure.");
				try {
					if (isall != null) {
						System.out.println("is is not null");
						socketin.shutdownInput();
						isall.close();
					}
					if (osall != null) {
						System.out.println("os is not null");
						socketin.shutdownOutput();
						osall.close();
					}
					if (socketin != null) {
						System.out.println("s is not null");
						socketin.close();
					}
				} catch (Exception el) {
					el.printStackTrace();
				}
			}
			return 0;
		}
	}

	/**
	 * One read with a one-second timeout, leaving unfilled bytes zero. A failure sets the first
	 * byte to 0xFF but leaves the connection open until the next accept or stop.
	 */
	public byte[] receive(int sizeToRead) {
		synchronized (this) {
			byte[] buffer = new byte[sizeToRead];
			try {
				if (isall == null)
				{}
				else {
					socketin.setSoTimeout(1000);
					isall.read(buffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				buffer[0]=(byte)0xFF;
			}
			return buffer;
		}
	}

	public void revthread() {
		synchronized (this) {
			new Thread(new ClientThread(this, socketin)).start();
		}
	}

	/**
	 * Writes and flushes the first sizeToSend bytes; 0 also when nothing is connected, -1 only if
	 * writing throws.
	 */
	public int sent(byte[] params, int sizeToSend) {
		synchronized (this) {
			try {
				if(osall!=null){
				osall.write(params, 0, sizeToSend);
				osall.flush();
				Log.e("Test", "Pass tcp send Here 31.");
				}
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
	}

	/**
	 * Closing myServer makes the blocked accept throw, which ends the worker thread; clearing
	 * serverSwitch also stops the loop if accept has just returned.
	 */
	public void stop(){
		synchronized (this) {
			this.close_socket(socketin, isall, osall);
			serverSwitch = false;
			try {
				if (myServer != null) myServer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Port the WiFi terminal connects to when it forwards to this phone.
	 */
	static final int SERVER_PORT = 6008;

	/**
	 * Accepts the terminal's connections one after another while serverSwitch is on. Each one
	 * replaces the current socket and is reported on the handler as message what 1.
	 */
	class MyWorkThead implements Runnable {
		@Override
		public void run() {
			try {
				myServer = new ServerSocket(SERVER_PORT);
				while (serverSwitch) {
					Socket socket = myServer.accept();
					// Swapping the fields under the same lock as sent and receive means they never
					// see a half-replaced connection.
					synchronized (ServerDataService.this) {
						close_socket(socketin, isall, osall);
						socketin = socket;
						isall = new BufferedInputStream(socket.getInputStream());
						osall = new BufferedOutputStream(socket.getOutputStream());
					}
					// Sent outside the lock, once per accepted connection.
					if (mHandler != null) {
						mHandler.sendEmptyMessage(1);
					}
				}
			} catch (IOException e) {
				Log.e("ERROR", "server stopped: " + e);
			}
		}
	}
}
