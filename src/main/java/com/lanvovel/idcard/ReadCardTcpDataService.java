/*
 * Keeps one outbound TCP connection and its buffered streams, which connect, sent, receive and
 * stop share and use only while holding this object's lock. sent and receive do no I/O until
 * connect has set the streams. revthread and revbytethread hand the current socket to new worker
 * threads. receive failures and stop release everything through close_socket, and
 * fromEncodedUnicode is a standalone static helper.
 */
package com.lanvovel.idcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.channels.Selector;
import java.nio.charset.Charset;

public class ReadCardTcpDataService {

	private BroadcastReceiver receiver;
	private SharedPreferences systemPreference;
	private boolean switchFlag = true;
	private Charset charset = Charset.forName("UTF-8");
	private Charset charset2 = Charset.forName("ASCII");
	private Selector selector = null;
	private Socket socketin = null;
	private BufferedInputStream isall = null;
	private BufferedOutputStream osall = null;

	public ReadCardTcpDataService(Context context) {
		
	}
	
	/**
	 * Closes input, output, then socket, each only if non-null; the first exception is printed and
	 * skips the rest. It then sleeps one second, still inside the caller's lock, and leaves the
	 * fields pointing at the closed objects.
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
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies chars[offset, offset+length) and decodes backslash escapes: a u followed by four hex
	 * digits of either case, plus t, r, n and f; any other escaped char is kept without its
	 * backslash. A non-hex digit throws IllegalArgumentException, and the result is never longer
	 * than length.
	 */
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
							// Each digit shifts the total one hex place: for "0041" it goes 0, 0,
							// 4, then 4*16+1 = 65, giving 'A'.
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
	 * Returns 1 once both streams are wrapped; on IOException it closes whichever fields are
	 * non-null and returns 0.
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
	 * One read of up to sizeToRead bytes with a 30-second timeout, so unfilled bytes stay zero.
	 * With no connection the all-zero buffer is returned; on any exception the first byte becomes
	 * 0xFF as a failure marker and the connection is closed.
	 */
	public byte[] receive(int sizeToRead) {
		synchronized (this) {
			byte[] buffer = new byte[sizeToRead];
			Log.e("Test", "Pass tcp send Here receive 32.");
			try {
				if (isall == null)
				{}
				else {
					socketin.setSoTimeout(30000);
					isall.read(buffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
				buffer[0]=(byte)0xFF;
				this.close_socket(socketin, isall, osall);
			}
			return buffer;
		}
	}

	public void revbytethread() {
		synchronized (this) {
			new Thread(new ReceiveByteThread(this, socketin)).start();
		}
	}

	public void revthread() {
		synchronized (this) {
			new Thread(new ClientThread(this, socketin)).start();
		}
	}

	/**
	 * Returns 0 also when there is no connection; only an exception from writing gives -1.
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
				Log.e("Test", "Pass tcp send Here 5.");
				return -1;
			}
		}
	}

	public void stop() {
		synchronized (this) {
			this.close_socket(socketin, isall, osall);
		}
	}

}
