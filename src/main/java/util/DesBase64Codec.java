/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding and the shared iv, and encodes the
 * ciphertext as Base64; decryption reverses the two steps. Keys and text pass through
 * String.getBytes and new String with the platform default charset, so both sides must use the
 * same charset. The encoder matches Base64Encoder, and the decoder skips whitespace between
 * four-character groups, so it accepts the spaces the encoder inserts.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesBase64Codec {

    /**
     * Index 64, the extra '=', is never reached by the encoder, whose indices are masked to 0
     * through 63.
     */
    private static final char[] ALPHABET;
    /**
     * Used in both directions, so decryption must see the same bytes that encryption used.
     */
    private static byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};

    static {

        ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();
    }

    public static String encryptDes(String content, String key) {

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        // This runs outside the try, so a null key throws NullPointerException to the caller
        // instead of returning an empty string.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
            byte[] encryptedData = cipher.doFinal(content.getBytes());
            return encodeBase64(encryptedData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encodeBase64(byte[] bArray) {

        int nLen = bArray.length;
        StringBuffer baseBuffer = new StringBuffer(bArray.length * 3 / 2);

        int nLev3 = nLen - 3;
        int ix = 0, ix1 = 0;
        while (ix <= nLev3) {
            int j = (bArray[ix++] & 0xff) << 16 | (bArray[ix++] & 0xff) << 8
                    | bArray[ix++] & 0xff;

            baseBuffer.append(ALPHABET[j >> 18 & 0x3f]);
            baseBuffer.append(ALPHABET[j >> 12 & 0x3f]);
            baseBuffer.append(ALPHABET[j >> 6 & 0x3f]);
            baseBuffer.append(ALPHABET[j & 0x3f]);
            if (ix1++ >= 14) {
                ix1 = 0;
                baseBuffer.append(" ");
            }

        }

        if (ix == (nLen + 0 - 2)) {
            int j = (bArray[ix++] & 0xff) << 16;
            j = j | (bArray[ix++] & 0xff) << 8;
            baseBuffer.append(ALPHABET[j >> 18 & 0x3f]);
            baseBuffer.append(ALPHABET[j >> 12 & 0x3f]);
            baseBuffer.append(ALPHABET[j >> 6 & 0x3f]);
            baseBuffer.append("=");
        } else if (ix == (nLen + 0 - 1)) {
            int j = (bArray[ix++] & 0xff) << 16;
            baseBuffer.append(ALPHABET[j >> 18 & 0x3f]);
            baseBuffer.append(ALPHABET[j >> 12 & 0x3f]);
            baseBuffer.append("==");
        }
        return baseBuffer.toString();
    }

    /**
     * Reads four characters at a time and writes up to three bytes per group. The text must hold
     * whole groups: a group cut short at the end makes charAt throw
     * StringIndexOutOfBoundsException.
     */
    private static void decodeBase64ToStream(String value, OutputStream out) throws IOException {
        int pos = 0;
        int end = value.length();
        while (true) {
            // Skip whitespace and control characters between groups
            while (pos < end && value.charAt(pos) <= ' ')
                pos++;
            if (pos == end)
                return;
            // For example "TWE=" gives 19, 22, 4 and 0, so i is 5071104, which yields the bytes 77
            // and 97 before the '=' ends decoding.
            int i = (base64Value(value.charAt(pos)) << 18) + (base64Value(value.charAt(pos + 1)) << 12) + (base64Value(value.charAt(pos + 2)) << 6) + (base64Value(value.charAt(pos + 3)));
            out.write(i >> 16 & 0xff);
            // A '=' in third place yields one byte and a '=' in fourth place yields two; decoding
            // stops at the first padded group and ignores anything after it.
            if (value.charAt(pos + 2) == '=')
                return;
            out.write(i >> 8 & 0xff);
            if (value.charAt(pos + 3) == '=')
                return;
            out.write(i & 0xff);
            pos += 4;
        }
    }

    public static byte[] decodeBase64(String value) {
        ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
        try {
            decodeBase64ToStream(value, dataOut);
        } catch (IOException ioexception) {
            // Writes to a ByteArrayOutputStream declare no IOException, so this catch only
            // satisfies the helper's throws clause.
            throw new RuntimeException();
        }
        byte byteArray[] = dataOut.toByteArray();
        try {
            dataOut.close();
        } catch (IOException ioexception1) {
            System.err.println((new StringBuilder("Error while decoding BASE64: ")).append(ioexception1.toString()).toString());
        }
        return byteArray;
    }

    /**
     * Unlike encryptDes, this lets every failure reach the caller: bad Base64 throws
     * RuntimeException, and cipher errors surface as their own exceptions.
     */
    public static String decryptDes(String encryptedData, String key) throws Exception {
        byte[] en_result = decodeBase64(encryptedData);
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
        byte[] decryptedData = cipher.doFinal(en_result);

        return new String(decryptedData);

    }

    /**
     * Maps the standard alphabet to 0 through 63, so 'a' gives 26 and '0' gives 52. '=' maps to 0
     * so that padded groups still add up, and any other character throws.
     */
    private static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        } else if (c >= 'a' && c <= 'z') {
            return (c - 97) + 26;
        } else if (c >= '0' && c <= '9') {
            return ((c - 48) + 26) + 26;
        }
        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

}
