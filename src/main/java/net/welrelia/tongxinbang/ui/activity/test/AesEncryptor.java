/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns the ciphertext as text
 * through Base64Encoder.encode. The one static method keeps no state.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class AesEncryptor {


    public static String encrypt(String value, String key) {

        String newstr = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key string's bytes, in the platform default charset, are used directly as the
            // AES key, so their count must be a valid AES key length such as 16, 24 or 32, or init
            // throws InvalidKeyException.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    key.getBytes(), "AES"));
            byte[] cleartext = cipher.doFinal(value.getBytes());
            newstr = Base64Encoder.encode(cleartext);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        // Any of the caught exceptions leaves newstr null, so a caller gets null rather than an
        // exception when encryption fails.
        return newstr;
    }


}
