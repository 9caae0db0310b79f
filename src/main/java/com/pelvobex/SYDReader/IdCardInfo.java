package com.pelvobex.SYDReader;

import java.nio.charset.Charset;

/**
 * The card in the platform's module-4 answer: 6 header bytes, then 256 bytes of UTF-16LE text in
 * the ID card layout, the photo's length (2 bytes LE) and the photo.
 */
final class IdCardInfo {
	String name;
	String sex;
	String ethnicity;
	String birth;
	String address;
	String cardNo;
	String authority;
	String period;
	byte[] avatar;

	static IdCardInfo parse(byte[] data) {
		IdCardInfo info = new IdCardInfo();
		info.name = text(data, 0, 30);
		info.sex = text(data, 30, 2);
		info.ethnicity = text(data, 32, 4);
		info.birth = text(data, 36, 16);
		info.address = text(data, 52, 70);
		info.cardNo = text(data, 122, 36);
		info.authority = text(data, 158, 30);
		info.period = text(data, 188, 16) + "-" + text(data, 204, 16);
		int photoLength = (data[262] & 0xFF) | (data[263] & 0xFF) << 8;
		info.avatar = new byte[photoLength];
		System.arraycopy(data, 264, info.avatar, 0, photoLength);
		return info;
	}

	private static String text(byte[] data, int offset, int length) {
		return new String(data, 6 + offset, length, Charset.forName("UTF-16LE")).trim();
	}
}
