/*
 * Renders a slice of a byte array as uppercase two-digit hex, optionally split into
 * space-separated groups. Null or empty data returns null.
 */
package com.renletro.util;

public class HexUtil {

	public static String toHex(byte[] data, int intervalLength, int offset, int length) {
		StringBuilder sb = new StringBuilder("");

		if(data == null || data.length <= 0)
			return null;

		// 小于 0 时默认设置 4 个长度的间隔
		if(intervalLength < 0) intervalLength = 4;
		
		String str = ""; int tmpIn;
		for(int i = offset; i < offset + length && i < data.length; i++) {
			// 每 intervalLength 个字节一个空格
			if(intervalLength > 0 &&  ((i - offset) % intervalLength) == 0 && i > offset) { sb.append(" "); }
			tmpIn = data[i];
			if (tmpIn < 0) {
				tmpIn += 256;
			}
			str = Integer.toHexString(tmpIn);
			if (str.length() < 2) {
				sb.append('0');
			}
			sb.append(str.toUpperCase());
		}
		return sb.toString();
	}

}
