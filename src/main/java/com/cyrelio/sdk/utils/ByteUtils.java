/*
 * Formats byte arrays as hex text, either unbroken uppercase or as space-separated pairs cut to a
 * length limit, and encodes strings in a named charset.
 */
package com.cyrelio.sdk.utils;

import java.nio.charset.Charset;

public class ByteUtils {
    public static String toHexString(byte[] buffer) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF stops negative bytes from sign extending, so -1 gives ff, and a
            // single digit gets a leading zero, so 0x0A becomes 0A.
            String hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString.append(hex.toUpperCase());
        }
        return hexString.toString();
    }

    public static String toShortHexString(byte[] buffer) {
        // With the space toSpacedHex adds after each pair, 24 characters hold eight two-character
        // groups, each followed by a space.
        return toSpacedHex(buffer, 24);
    }

    public static byte[] getBytes(String data, String charset) {
        return data.getBytes(Charset.forName(charset));
    }

    // 每两个十六进制字符后加空格，超过limit时截断
    public static String toSpacedHex(byte[] bytes, int limit) {
        String hex = Base16Utils.encode(bytes).replaceAll("(.{2})", "$1 ");
        if (hex.length() > limit) {
            hex = hex.substring(0, limit);
        }
        return hex;
    }
}
