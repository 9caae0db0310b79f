// Stand-in for the Kaer ID-card (SAMV) server's WebSocket session: logs readers in and signs the
// cards they report.
package readerstub;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Plain-text JSON over WebSocket (RFC 6455, text frames). SEND_LOGIN is answered with
 * RESP_LOGIN (a session token, resultCode 0); SEND_READRESULT with RESP_READRESULT, which for
 * result 144 (a card) carries a uuid, the time and an HMAC-SHA256 signature (Base64,
 * URL-encoded) of the card number and time; PING with PONG.
 */
public class KaerServer implements Closeable {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final byte[] SIGNING_KEY = "kaer-stand-in-signing-key".getBytes(UTF8);

	private final ServerSocket server;

	public KaerServer() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread("kaer-server") {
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

	public static String sign(String cardNum, String timeTag) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(SIGNING_KEY, "HmacSHA256"));
		byte[] signature = mac.doFinal((cardNum + timeTag).getBytes(UTF8));
		return java.util.Base64.getEncoder().encodeToString(signature);
	}

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = socket.getOutputStream();
		String key = null;
		for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
			if (line.toLowerCase().startsWith("sec-websocket-key:")) {
				key = line.substring(18).trim();
			}
		}
		byte[] accept = MessageDigest.getInstance("SHA-1")
				.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(UTF8));
		out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
				+ "Sec-WebSocket-Accept: " + java.util.Base64.getEncoder().encodeToString(accept)
				+ "\r\n\r\n").getBytes(UTF8));
		while (true) {
			int opcode = in.readUnsignedByte() & 0x0F;
			int length = in.readUnsignedByte() & 0x7F;
			if (length == 126) {
				length = in.readUnsignedShort();
			} else if (length == 127) {
				length = (int) in.readLong();
			}
			byte[] mask = new byte[4];
			in.readFully(mask);
			byte[] payload = new byte[length];
			in.readFully(payload);
			for (int i = 0; i < length; i++) {
				payload[i] ^= mask[i % 4];
			}
			if (opcode == 8) {
				return;
			}
			if (opcode == 1) {
				String reply = answer(new JSONObject(new String(payload, UTF8)));
				if (reply != null) {
					send(out, reply);
				}
			}
		}
	}

	private static String answer(JSONObject request) throws Exception {
		String cmd = request.getString("cmd");
		JSONObject reply = new JSONObject();
		if ("SEND_LOGIN".equals(cmd)) {
			reply.put("cmd", "RESP_LOGIN").put("sessionToken", UUID.randomUUID().toString()).put("resultCode", 0);
		} else if ("SEND_READRESULT".equals(cmd)) {
			reply.put("cmd", "RESP_READRESULT");
			if (request.optInt("result") == 144) {
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				reply.put("uuid", UUID.randomUUID().toString().replace("-", "")).put("timeTag", time)
						.put("nfcSignature", URLEncoder.encode(sign(request.getString("cardNum"), time), "UTF-8"));
			}
		} else if ("PING".equals(cmd)) {
			reply.put("cmd", "PONG");
		} else {
			return null;
		}
		return reply.toString();
	}

	private static void send(OutputStream out, String text) throws IOException {
		byte[] payload = text.getBytes(UTF8);
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(0x81);
		if (payload.length < 126) {
			frame.write(payload.length);
		} else {
			frame.write(126);
			frame.write(payload.length >> 8);
			frame.write(payload.length);
		}
		frame.write(payload);
		out.write(frame.toByteArray());
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
