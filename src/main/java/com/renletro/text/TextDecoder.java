/*
 * Reads bytes as little-endian 16-bit character codes; trim strips NUL and space padding.
 */
package com.renletro.text;

import com.renletro.util.ByteUtil;

public class TextDecoder {

	public static String decode(byte[] b) {

		int len = b.length;
		String ret = "";
		for(int i = 0; i < len; i += 2) {
			ret += (char) ByteUtil.readInt(false, i, 2, b);
		}
		return ret.trim();
	}

}
