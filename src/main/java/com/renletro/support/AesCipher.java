package com.renletro.support;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 over a frame body, as the server encrypts card frames.
 */
public class AesCipher {

  /**
   * Returns null when the body doesn't decrypt under the key.
   */
  public byte[] decrypt(byte[] data, byte[] key) {
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
      return cipher.doFinal(data);
    } catch (Exception e) {
      LogFactory.errorEvent("AesCipher", e);
      return null;
    }
  }
}
