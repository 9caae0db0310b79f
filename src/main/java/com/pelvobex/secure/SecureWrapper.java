package com.pelvobex.secure;

import com.pelvobex.SYDReader.ReaderRecord;
import com.pelvobex.SYDReader.TlvMap;

/**
 * Frames between the helper and the platform server: 7E, length (2 bytes LE, counting itself and
 * what follows up to the 7F), key, value, session (2 bytes), TLV entries, 7F. A TLV entry is its
 * length (2 bytes LE, counting its 4 header bytes), its tag (2 bytes LE, "0201" is 01 02) and the
 * value. The helper sends its data under 0101 and its reader id under 0104; a request (the
 * pre-occupation) has key 01, value 01, data key 00, value 01.
 */
public final class SecureWrapper {

	public static int wrap(byte[] data, int length, String readerId, byte[] out, String sessionId, boolean request) {
		return frame(request ? 0x01 : 0x00, 0x01, data, length, readerId, out, sessionId);
	}

	public static int buildRequest(byte[] data, int length, String readerId, byte[] out, String sessionId, boolean request) {
		return frame(0x01, 0x01, data, length, readerId, out, sessionId);
	}

	private static int frame(int key, int value, byte[] data, int length, String readerId, byte[] out, String sessionId) {
		byte[] id = readerId.getBytes();
		int i = 3;
		out[i++] = (byte) key;
		out[i++] = (byte) value;
		int session = Integer.parseInt(sessionId, 16);
		out[i++] = (byte) (session >> 8);
		out[i++] = (byte) session;
		i = entry(out, i, 0x0101, data, length);
		i = entry(out, i, 0x0104, id, id.length);
		out[0] = 0x7E;
		out[1] = (byte) (i - 1);
		out[2] = (byte) ((i - 1) >> 8);
		out[i++] = 0x7F;
		return i;
	}

	private static int entry(byte[] out, int i, int tag, byte[] value, int length) {
		out[i++] = (byte) (length + 4);
		out[i++] = (byte) ((length + 4) >> 8);
		out[i++] = (byte) tag;
		out[i++] = (byte) (tag >> 8);
		System.arraycopy(value, 0, out, i, length);
		return i + length;
	}

	/**
	 * Reads a server frame: key and value as 2 hex digits, the session as 4 hex digits in the
	 * comment, and the TLV entries (tags as lower-case hex).
	 */
	public static ReaderRecord unwrap(byte[] frame) {
		ReaderRecord record = new ReaderRecord();
		record.setKey(String.format("%02x", frame[3] & 0xFF));
		record.setValue(String.format("%02x", frame[4] & 0xFF));
		record.setComment(String.format("%02X%02X", frame[5] & 0xFF, frame[6] & 0xFF));
		TlvMap tlvMap = new TlvMap();
		int i = 7;
		while (i + 4 <= frame.length - 1) {
			int length = (frame[i] & 0xFF) | (frame[i + 1] & 0xFF) << 8;
			if (length < 4 || i + length > frame.length - 1)
				break;
			byte[] value = new byte[length - 4];
			System.arraycopy(frame, i + 4, value, 0, value.length);
			tlvMap.put(String.format("%02x%02x", frame[i + 3] & 0xFF, frame[i + 2] & 0xFF), value);
			i += length;
		}
		record.setTlvMap(tlvMap);
		return record;
	}
}
