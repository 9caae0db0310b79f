// Stand-in for the SYD ID-card platform server: grants the reader a session and answers the
// card the reader sends with the card (module 4) and its signature.
package readerstub;

import com.pelvobex.SYDReader.ReaderRecord;
import com.pelvobex.secure.SecureWrapper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Frames as com.pelvobex.secure.SecureWrapper writes them. A request (key 01) gets key 01,
 * value 01, session 1234 and status (0201) 0. Data (key 00) holding the reader's find-card
 * packet (7E 03 02 ...: the card's record, 256 bytes of UTF-16LE text then the photo) gets key
 * 00, value 02, status 0, the module-4 answer under 0102 (6 header bytes, the text, the photo's
 * length in 2 bytes LE, the photo) and under 0106 a 32-character uuid, the 19-character time and
 * a signature (hex SHA-256 of the card text and time). A record too short for the text gets
 * status 5.
 */
public class SydServer implements Closeable {
	private final ServerSocket server;

	public SydServer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread("syd-server") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						new Thread("syd-session") {
							@Override
							public void run() {
								try (Socket s = socket) {
									serve(s);
								} catch (Exception e) {
									// session over
								}
							}
						}.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		while (true) {
			if (in.readUnsignedByte() != 0x7E) {
				continue;
			}
			int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
			byte[] frame = new byte[length + 2];
			frame[0] = 0x7E;
			frame[1] = (byte) length;
			frame[2] = (byte) (length >> 8);
			in.readFully(frame, 3, length - 1);
			ReaderRecord record = SecureWrapper.unwrap(frame);
			if ("01".equals(record.getKey())) {
				out.write(reply(0x01, 0x01, status(0)));
			} else {
				byte[] packet = record.getTlvMap().getValue("0101");
				if (packet[1] == 3 && packet[2] == 2) {
					out.write(card(Arrays.copyOfRange(packet, 5, packet.length - 3)));
				}
			}
			out.flush();
		}
	}

	private static byte[] card(byte[] record) throws Exception {
		if (record.length < 256) {
			return reply(0x00, 0x02, status(5));
		}
		byte[] photo = Arrays.copyOfRange(record, 256, record.length);
		ByteArrayOutputStream module = new ByteArrayOutputStream();
		module.write(new byte[] {0, 4, 0, 0, 0, 0});
		module.write(record, 0, 256);
		module.write(new byte[] {(byte) photo.length, (byte) (photo.length >> 8)});
		module.write(photo);
		String uuid = String.format("%032x", new java.math.BigInteger(1,
				MessageDigest.getInstance("MD5").digest(record)));
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		byte[] sign = MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(record, 256));
		String signature = uuid + time + String.format("%064x", new java.math.BigInteger(1, sign));
		return reply(0x00, 0x02, status(0), entry(0x0102, module.toByteArray()),
				entry(0x0106, signature.getBytes("US-ASCII")));
	}

	private static byte[] status(int code) {
		return entry(0x0201, new byte[] {(byte) code, 0, 0, 0});
	}

	private static byte[] entry(int tag, byte[] value) {
		ByteArrayOutputStream entry = new ByteArrayOutputStream();
		entry.write(value.length + 4);
		entry.write((value.length + 4) >> 8);
		entry.write(tag);
		entry.write(tag >> 8);
		entry.write(value, 0, value.length);
		return entry.toByteArray();
	}

	private static byte[] reply(int key, int value, byte[]... entries) {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(key);
		body.write(value);
		body.write(0x12);
		body.write(0x34);
		for (byte[] entry : entries) {
			body.write(entry, 0, entry.length);
		}
		int length = body.size() + 2;
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x7E);
		frame.write(length);
		frame.write(length >> 8);
		byte[] bytes = body.toByteArray();
		frame.write(bytes, 0, bytes.length);
		frame.write(0x7F);
		return frame.toByteArray();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
