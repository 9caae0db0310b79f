package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a request's joined parameters: the parameters, then "&sign=" and the MD5 (hex) of the
 * parameters followed by the key.
 */
public class Signer {
    public static String sign(String params, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder(params).append("&sign=");
            for (byte b : md5.digest((params + key).getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
