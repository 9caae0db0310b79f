// Stand-in for the Sunrise ID-card decoding server: asks the card for its record through the
// reader's relay and sends the card back encrypted, as a 0xF4 frame.
package readerstub;

import com.renletro.net.Connection;
import com.renletro.protocol.Frame;
import com.renletro.support.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sunrise.bluetooth.SRBluetoothCardReader;

/**
 * Frames are the SDK's 55 AA frames (com.renletro.protocol.Frame). The card answers READ_RECORD
 * (command 0x30) with its record in the body: 256 bytes of UTF-16LE text, then the photo. The
 * 0xF4 body is AES/ECB/PKCS5 under SRBluetoothCardReader.KEY over: 3 status bytes, the text, a
 * 0 byte, the photo's length (2 bytes LE), the photo, 3 bytes and a 16-byte DN. A record too
 * short for the text makes the server hang up.
 */
public class SunriseServer implements Closeable {
	public static final byte READ_RECORD = 0x30;

	private final ServerSocket server;

	public SunriseServer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread("sunrise-server") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try (Socket socket = server.accept()) {
						serve(Connection.create(socket, null, null));
					} catch (Exception e) {
						// next connection
					}
				}
			}
		}.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void serve(Connection relay) throws Exception {
		relay.send(new Frame().setCommand(READ_RECORD));
		byte[] record = relay.receive().getBody();
		if (record.length < 256) {
			return;
		}
		byte[] photo = Arrays.copyOfRange(record, 256, record.length);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(new byte[] {0x00, 0x00, (byte) 0x90});
		body.write(record, 0, 256);
		body.write(new byte[] {0x00, (byte) photo.length, (byte) (photo.length >> 8)});
		body.write(photo);
		body.write(new byte[] {0x00, 0x00, (byte) 0x90});
		body.write(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(record), 16));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HexUtil.fromHex(SRBluetoothCardReader.KEY), "AES"));
		relay.send(new Frame().setCommand((byte) 0xF4).setBody(cipher.doFinal(body.toByteArray())));
		relay.receive();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
