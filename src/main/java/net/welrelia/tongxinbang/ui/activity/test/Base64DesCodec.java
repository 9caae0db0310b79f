package net.welrelia.tongxinbang.ui.activity.test;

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

public class Base64DesCodec {
    // 26 个大写字母（A-Z）、26 个小写字母（a-z）、数字（0-9）、以及 + / 和填充符 =
    private static final char[] BASE64_ALPHABET = {'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', '+', '/', '='};

    /**
     * 将base64字符解码成数字
     *
     * @param c base64Char
     * @return bin
     */
    private static int decodeBase64Char(char c) {
        int iRet = 0;
        if (c >= 'A' && c <= 'Z') {
            iRet = c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            iRet = c - 'a' + 26;
        } else if (c >= '0' && c <= '9') {
            iRet = c - '0' + 26 + 26;
        } else {
            switch (c) {
                case '+':
                    iRet = 62;
                    break;
                case '/':
                    iRet = 63;
                    break;
                case '=':
                    iRet = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }

        return iRet;
    }

    /**
     * CBC 模式使用的初始向量
     */
    private static byte[] iv = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};


    /**
     * DES加密过程
     *
     * @param plainText 数据源
     * @param password  加密密钥
     * @return base64-encoded cipher text, or an empty string on failure
     */
    public static String desEncrypt(String plainText, String password) {
        //1.设置iv向量规则
        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        //2.设置密钥规则
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "DES");

        try {
            //3.指定加密算法
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            //4. 设置加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            byte[] encryData = cipher.doFinal(plainText.getBytes());

            return base64Encode(encryData);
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

    /**
     * <p>Encodes all of the provided data. A space is inserted after every 15 groups of
     * 4 output characters.</p>
     * <p>
     * <p>NOTE: this method will add "=" padding if the input length is not a multiple of 3.</p>
     *
     * @param bytes to process.
     * @return encoded string.
     */
    public static String base64Encode(byte[] bytes) {
        final int inAxLen = bytes.length;

        StringBuffer buffer = new StringBuffer((bytes.length * 3) / 2);

        int inPos = 0;
        int axLen = inAxLen - 3;
        int lineLen = 0;

        while (inPos <= axLen) {
            // We encode 3 octets together to get 4 output bytes.
            int d = ((bytes[inPos] & 0xff) << 16)
                    | ((bytes[inPos + 1] & 0xff) << 8)
                    | (bytes[inPos + 2] & 0xff);

            // extract the 6-bit segments from the 24-bit int we calculated above.
            buffer.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d >> 6) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d) & 0x3f]);

            inPos += 3;

            if (lineLen++ >= 14) {
                buffer.append(" ");
                lineLen = 0;
            }
        }

        // at the end there might be some bytes lingering.
        if (inPos == inAxLen - 2) {
            // Two bytes lingering.
            int d = ((bytes[inPos] & 0xff) << 16) | ((bytes[inPos + 1] & 0xff) << 8);
            buffer.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d >> 6) & 0x3f]);
            buffer.append("=");
        }

        if (inPos == inAxLen - 1) {
            // One byte lingering.
            int d = ((bytes[inPos]) & 0xff) << 16;
            buffer.append(BASE64_ALPHABET[(d >> 18) & 0x3f]);
            buffer.append(BASE64_ALPHABET[(d >> 12) & 0x3f]);
            buffer.append("==");
        }

        return buffer.toString();
    }

    /**
     * Decodes the provided Base64 string and writes the bytes to the given OutputStream.
     * Whitespace between groups of 4 characters is skipped.
     *
     * @param base64 encoded input
     * @param os     destination of the decoded bytes
     * @throws IOException if writing fails
     */
    private static void writeDecoded(String base64, OutputStream os) throws IOException {
        int i = 0;
        final int inAxLen = base64.length();

        while (true) {
            // Skip whitespace before each group.
            if (i < inAxLen && base64.charAt(i) <= ' ') {
                i++;
                continue;
            }

            // Stop this method when the end of input data is reached.
            if (i == inAxLen) {
                break;
            }

            int d = (decodeBase64Char(base64.charAt(i)) << 18)
                    + (decodeBase64Char(base64.charAt(i + 1)) << 12)
                    + (decodeBase64Char(base64.charAt(i + 2)) << 6)
                    + decodeBase64Char(base64.charAt(i + 3));
            os.write((d >> 16) & 0xFF);
            if (base64.charAt(i + 2) == '=') {
                // "==" padding: only one byte in this group
                break;
            }
            os.write((d >> 8) & 0xFF);
            if (base64.charAt(i + 3) == '=') {
                // "=" padding: two bytes in this group
                break;
            }
            os.write(d & 0xFF);

            i += 4;
        }
    }

    /**
     * Decodes the provided String.
     *
     * @param base64String Base64 encoded input
     * @return the resulting byte array.
     */
    public static byte[] base64Decode(String base64String) {
        byte[] byteArray = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            writeDecoded(base64String, bytes);
            byteArray = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bytes.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byteArray;
    }


    /**
     * DES解密
     *
     * @param encryText 需要解密数据的base64编码
     * @param password  加密密钥
     * @return 解密后的明文
     */
    public static String desDecrypt(String encryText, String password) throws Exception {
        byte[] encryData = base64Decode(encryText);

        IvParameterSpec zeroIv = new IvParameterSpec(iv);
        SecretKeySpec key = new SecretKeySpec(password.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
        byte[] plainText = cipher.doFinal(encryData);

        return new String(plainText);
    }
}
