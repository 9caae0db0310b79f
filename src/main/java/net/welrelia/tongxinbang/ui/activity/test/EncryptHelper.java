/*
 * Encrypts strings with DES in ECB mode and PKCS5 padding to Base64 text, and reverses that. Both
 * methods build the key from the first eight characters of the static key and create a fresh
 * cipher on each call. They keep no state between calls beyond the static fields. Null or empty
 * input returns null without touching the cipher.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class EncryptHelper {
    private static String key = "";
    private static String iv = "";
    public static String defaultValue = "";


    /**
     * DES算法，加密
     *
     * @param data 待加密字符串
     * @return Base64编码的密文，输入为空时返回null
     * @throws Exception 异常
     */
    public static String encrypt(String data) throws Exception {
        if (data == null || data.length() == 0) {
            return null;
        }

        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        //从原始密匙数据创建DESKeySpec对象

        DESKeySpec dks = new DESKeySpec(key.substring(0, 8).getBytes("UTF-8"));
        //一个SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(dks);
        // ECB mode takes no IV, so init needs only the key.
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        // Base64.DEFAULT wraps long output in lines and ends with a newline; decrypt decodes with
        // the same flag, so the two match.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("utf-8")), Base64.DEFAULT);

    }

    /**
     * DES算法，解密
     *
     * @param data Base64编码的密文
     * @return 解密后的字符串，输入为空或解密失败时返回null
     * @throws Exception 异常
     */
    public static String decrypt(String data) throws Exception {
        if (data == null || data.length() == 0) {
            return null;
        }
        ByteUtil.toUtf8Bytes(data);

        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        //从原始密匙数据创建一个DESKeySpec对象

        DESKeySpec dks = new DESKeySpec(key.substring(0, 8).getBytes("UTF-8"));
        //用密匙工厂把DESKeySpec对象转换成SecretKey对象
        Key securekey = keyFactory.generateSecret(dks);
        //初始化为解密模式
        cipher.init(Cipher.DECRYPT_MODE, securekey);
        //从Base64编码还原

        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        //Cipher对象实际完成解密操作
        try {
            // Only doFinal failures, such as bad padding from a wrong key or cut ciphertext, are
            // caught and turned into a null return.
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, "utf-8");
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;

    }
}
