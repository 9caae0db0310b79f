// Stand-in for the Senter SDK's reader implementations (loaded by ImplLoader): relays between the
// card, reached through a reader, and the ID-card decoding server.
package cn.com.ralvivan.sdkdefault.mediator;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.com.ralvivan.sdkdefault.bluetooth.BluetoothConnection;
import cn.com.ralvivan.sdkdefault.bluetooth.SocketConnection;
import cn.com.ralvivan.sdkdefault.listener.FrameListener;

/**
 * The server leads: each command frame (01 20, LE length, bytes for the card) is passed to the
 * card and its answer goes back in a data frame (02 00 02 20, LE length, answer). The server's
 * last frame is a data frame holding the card as JSON, or an error code. The relay itself fails
 * with -1 when the server can't be reached, -2 when the card doesn't answer and 3 when the server
 * goes quiet. The server is the one on the host and port of the settings reader.senter.host
 * (default this machine) and reader.senter.port (default the port the app set). A SIM card in the
 * reader is read and written with READ_ICCID and WRITE_SIM.
 */
public abstract class RelayReader {
	static final byte[] DATA_HEADER = {0x02, 0x00, 0x02, 0x20};
	/** The SIM card in the reader answers with its ICCID (20 ASCII digits), then 90 00. */
	public static final byte[] READ_ICCID = {(byte) 0xA0, (byte) 0xB0, 0x2F, (byte) 0xE2, 0x14};
	/**
	 * Followed by the two values to write (UTF-8, joined by "|"), whose length is the last byte;
	 * the SIM card answers 90 00.
	 */
	public static final byte[] WRITE_SIM = {(byte) 0xA0, (byte) 0xD6, 0x6F, 0x07, 0x00};
	private static final Charset UTF8 = Charset.forName("UTF-8");

	final Handler handler;
	final Context context;
	String serverAddress = "";
	int serverPort;
	String key = "";
	volatile String cardInfo = "";

	RelayReader(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Sends a command to the card; returns its answer, or null when none comes.
	 */
	abstract byte[] exchange(byte[] command);

	final String relay() {
		String host = System.getProperty("reader.senter.host", "127.0.0.1");
		int port = Integer.getInteger("reader.senter.port", serverPort);
		final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();
		SocketConnection server = new SocketConnection();
		server.setListener(new FrameListener() {
			@Override
			public void onFrame(byte[] frame) {
				frames.add(frame);
			}
		});
		try {
			if (!server.connect(host, port)) {
				return "-1";
			}
			handler.sendEmptyMessage(10000001);
			while (true) {
				byte[] frame = frames.poll(10, TimeUnit.SECONDS);
				if (frame == null || frame.length < 8) {
					return "3";
				}
				if (frame[0] != 0x01 || frame[1] != 0x20) {
					cardInfo = new String(frame, 8, frame.length - 8, UTF8);
					return cardInfo;
				}
				byte[] answer = exchange(Arrays.copyOfRange(frame, 6, frame.length));
				if (answer == null) {
					return "-2";
				}
				server.send(BluetoothConnection.concat(BluetoothConnection.concat(DATA_HEADER,
						BluetoothConnection.intToBytes(answer.length)), answer));
			}
		} catch (IOException e) {
			return "-1";
		} catch (InterruptedException e) {
			return "3";
		} finally {
			try {
				server.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs the relay off the caller's thread and reports 30000003 on success, 90000009 with the
	 * code in arg1 on failure.
	 */
	final void relayInBackground() {
		new Thread() {
			@Override
			public void run() {
				String result = relay();
				if (result.length() > 2) {
					handler.sendEmptyMessage(30000003);
				} else {
					handler.obtainMessage(90000009, Integer.valueOf(result), 0).sendToTarget();
				}
			}
		}.start();
	}

	/**
	 * Reads the SIM card's ICCID into buffer; returns its length, or -1.
	 */
	public int readSimICCID(byte[] buffer) {
		byte[] answer = exchange(READ_ICCID);
		if (answer == null || answer.length < 2 || answer[answer.length - 2] != (byte) 0x90) {
			return -1;
		}
		System.arraycopy(answer, 0, buffer, 0, answer.length - 2);
		return answer.length - 2;
	}

	/**
	 * Writes the two values the server gave for the number (IMSI and SMS centre) to the SIM card.
	 */
	public boolean writeSimCard(String first, String second) {
		byte[] values = (first + "|" + second).getBytes(UTF8);
		byte[] command = BluetoothConnection.concat(WRITE_SIM, values);
		command[4] = (byte) values.length;
		byte[] answer = exchange(command);
		return answer != null && answer.length == 2 && answer[0] == (byte) 0x90 && answer[1] == 0;
	}

	public String getApplicationPath() {
		return context.getFilesDir().getAbsolutePath();
	}

	public String getCardInfo() {
		return cardInfo;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setServerAddress(String address) {
		this.serverAddress = address;
	}

	public void setServerPort(int port) {
		this.serverPort = port;
	}
}
