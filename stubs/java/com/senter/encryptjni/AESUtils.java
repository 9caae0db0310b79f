// Stand-in for the Senter encryptjni native AES library: AES/ECB/PKCS5 in Java, key as given.
package com.senter.encryptjni;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	public byte[] encrypt(byte[] key, byte[] data, int length) {
		return run(Cipher.ENCRYPT_MODE, key, data, length);
	}

	/**
	 * Returns an empty array when the data doesn't decrypt under the key.
	 */
	public byte[] decrypt(byte[] key, byte[] data, int length) {
		return run(Cipher.DECRYPT_MODE, key, data, length);
	}

	private static byte[] run(int mode, byte[] key, byte[] data, int length) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(Arrays.copyOf(data, length));
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
