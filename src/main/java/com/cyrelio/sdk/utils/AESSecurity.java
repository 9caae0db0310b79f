/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text without line wraps, so encrypt's output is what decrypt expects under the same
 * key.
 */
package com.cyrelio.sdk.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：提供加解密算法服务
 */
public class AESSecurity {

    /**
     * 解密
     *
     * @param content 以Base64.NO_WRAP编码的密文
     */
    public static String decrypt(String content, String key) {
        byte[] encode2 = null;
        try {
            // The key string's bytes in the platform default charset become the raw AES key, so
            // they must number 16, 24 or 32 or init rejects the key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // 算法/模式/补码方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);// 初始化
            encode2 = cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return (new String(encode2));
    }

    /**
     * 加密
     *
     * @return 返回的是Base64.NO_WRAP后的新字符串
     */
    public static String encrypt(String content, String key) {
        byte[] encode1 = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // 算法/模式/补码方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);// 初始化
            // Padding always adds 1 to 16 bytes, so 5 plaintext bytes give one 16-byte block (24
            // Base64 characters) and 16 bytes give 32.
            encode1 = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return (new String(android.util.Base64.encodeToString(encode1, android.util.Base64.NO_WRAP)));
    }

}
