package com.pelvobex.SYDReader;

/**
 * Byte helpers for the reader and server links, and their hex logging.
 */
public final class BluetoothLogger {

	/**
	 * The bytes as text (the platform charset), cut at the first 0.
	 */
	public static String bytesToString(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && data[end] != 0)
			end++;
		return new String(data, offset, end - offset);
	}

	/**
	 * Two upper-case hex digits a byte, joined by the separator.
	 */
	public static String toHex(byte[] data, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; data != null && i < data.length; i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(String.format("%02X", data[i] & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * Reads 4 bytes, low byte first.
	 */
	public static int toInt(byte[] data) {
		return (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
	}

	/**
	 * Logs the first length bytes at the level given as a letter (v, d, i, w, e).
	 */
	public static void dump(byte[] data, int length, String tag, char level) {
		byte[] part = new byte[Math.max(0, Math.min(length, data.length))];
		System.arraycopy(data, 0, part, 0, part.length);
		String line = toHex(part, " ");
		switch (level) {
			case 'e':
				Log2.error(tag, line);
				break;
			case 'w':
				Log2.warn(tag, line);
				break;
			case 'i':
				Log2.info(tag, line);
				break;
			default:
				Log2.debug(tag, line);
		}
	}

	public static void log(byte[] data, int length, String tag, char level) {
		dump(data, length, tag, level);
	}

	public static void logBytes(byte[] data, int length, String tag, char level) {
		dump(data, length, tag, level);
	}
}
