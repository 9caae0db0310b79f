// Stand-in for the Senter ID-card decoding server: asks the card for its record through the
// reader's relay and answers with the card as JSON, signed with the time it was read.
package readerstub;

import android.util.Base64;

import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.support.IdCardParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Frames: 01 20, LE int32 length, command (to the relay); 02 00 02 20, LE int32 length, data
 * (both ways). The card answers READ_RECORD with its record: 256 bytes of UTF-16LE text in the
 * ID-card layout, then the photo. A record too short to hold the text gets the code "2". The card
 * comes with a Uuid, the TimeTag and SignStr, an HMAC-SHA256 (Base64) of the card number and time.
 */
public class SenterServer implements Closeable {
	public static final byte[] READ_RECORD = {0x00, (byte) 0xB0, 0x00, 0x00, 0x00};
	private static final byte[] SIGNING_KEY = "senter-stand-in-signing-key".getBytes();

	private final ServerSocket server;

	public SenterServer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread("senter-server") {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try (Socket socket = server.accept()) {
						serve(socket);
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

	private void serve(Socket socket) throws Exception {
		OutputStream out = socket.getOutputStream();
		DataInputStream in = new DataInputStream(socket.getInputStream());
		out.write(frame(new byte[] {0x01, 0x20}, READ_RECORD));
		byte[] header = new byte[8];
		in.readFully(header);
		byte[] record = new byte[ByteBuffer.wrap(header, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt()];
		in.readFully(record);
		out.write(frame(new byte[] {0x02, 0x00, 0x02, 0x20}, decode(record).getBytes("UTF-8")));
		out.flush();
		in.read();
	}

	static String decode(byte[] record) throws Exception {
		if (record.length < 256) {
			return "2";
		}
		Map<String, String> text = IdCardParser.parseIdCard(Arrays.copyOf(record, 256), null);
		IdentityCardZ dates = new IdentityCardZ();
		JSONObject card = new JSONObject();
		card.put("name", text.get("ID_NAME"));
		card.put("sex", text.get("ID_GENDER_NAME"));
		card.put("ethnicity", text.get("ID_NATION_NAME"));
		card.put("birth", dates.formatChineseDate(text.get("ID_BIRTHDAY")));
		card.put("address", text.get("ID_ADDRESS"));
		card.put("cardNo", text.get("ID_NUMBER"));
		card.put("authority", text.get("ID_ASSIGN_ORG"));
		card.put("period", dates.formatPeriod(text.get("ID_VALID_FROM"), text.get("ID_VALID_TO")));
		JSONArray avatar = new JSONArray();
		for (int i = 256; i < record.length; i++) {
			avatar.put(record[i]);
		}
		card.put("avatar", avatar);
		String time = String.valueOf(System.currentTimeMillis());
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
		card.put("Uuid", UUID.randomUUID().toString().replace("-", ""));
		card.put("TimeTag", time);
		card.put("SignStr", Base64.encodeToString(mac.doFinal((text.get("ID_NUMBER") + time).getBytes("UTF-8")), Base64.NO_WRAP));
		return card.toString();
	}

	private static byte[] frame(byte[] header, byte[] body) {
		ByteBuffer frame = ByteBuffer.allocate(header.length + 4 + body.length).order(ByteOrder.LITTLE_ENDIAN);
		return frame.put(header).putInt(body.length).put(body).array();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
