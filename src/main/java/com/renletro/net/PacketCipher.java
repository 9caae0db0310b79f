package com.renletro.net;

/**
 * Connection binds the cipher in its constructor and applies it only to frame bodies.
 */
public interface PacketCipher {

	/**
	 * 绑定用来解析的链接
	 *
	 * @param connection
	 */
	void bind(Connection connection);
	/**
	 * 加密
	 * @param origin 原始字节数组
	 * @return 加密后的字节数组
	 */
	byte[] encode(byte... origin);

	/**
	 * 解密
	 * @param origin 原始字节数组
	 * @return 解密后的字节数组
	 */
	byte[] decode(byte... origin);

}
