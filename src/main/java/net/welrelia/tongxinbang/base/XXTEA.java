/*
 * Encrypts text under a key into fixed-width hex and back, using a block cipher over 64-bit words.
 * encrypt pads text and key to 32 characters with NUL, packs their UTF-8 bytes little-endian into
 * longs, runs encipher and writes each long as 16 hex digits. decrypt parses the hex, runs
 * decipher with the key packed the same way, and strips trailing zero bytes before decoding. Only
 * the first four key longs, that is 32 bytes, are ever read.
 */
package net.welrelia.tongxinbang.base;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * XXTEA加密解密类
 */
public class XXTEA {
    /**
     * Padding character. longsToBytes strips it as trailing zero bytes, so text that ends in NUL
     * characters loses them on the way back.
     */
    private static char PAD_CHAR = 0x00;
    /**
     * Padding gives at least 32 bytes, and so at least four longs. That keeps the key index, which
     * is always 0 to 3, inside the key array.
     */
    private static int MIN_LENGTH = 32;
    private static long DELTA = 0x9e3779b9L;

    /**
     * 加密方法
     */
    public static String encrypt(String string, String key) {
        // A null text or key throws NullPointerException in padRight. Example: "abc" pads to 32
        // bytes, which is four longs and 64 hex characters.
        return toHex(encipher(bytesToLongs(padRight(string, MIN_LENGTH).getBytes(Charset.forName("UTF8"))), bytesToLongs(padRight(key, MIN_LENGTH).getBytes(Charset.forName("UTF8")))));
    }

    /**
     * 解密方法
     */
    public static String decrypt(String string, String key) {
        // A null string, or one shorter than 32 characters, is returned unchanged and is not
        // decrypted.
        if (string == null || string.length() < MIN_LENGTH) {
            return string;
        }
        long[] v = hexToLongs(string);
        long[] k = bytesToLongs(padRight(key, MIN_LENGTH).getBytes(Charset.forName("UTF8")));
        return new String(longsToBytes(decipher(v, k)), Charset.forName("UTF8"));
    }

    /**
     * Mixes v in place over 6 + 52 / n rounds, which is 19 rounds for four words. Each word takes
     * its left neighbour z (already updated), its right neighbour y, sum, and the key word at (p &
     * 3) ^ e.
     */
    private static long[] encipher(long[] v, long[] k) {
        int n = v.length;
        if (v.length < 1) {
            return v;
        }
        long z = v[v.length - 1], y = v[0], sum = 0;
        long q = 6 + 52 / n;
        while (q-- > 0) {
            sum += DELTA;
            long e = (sum >> 2) & 3;
            int p = 0;
            for (p = 0; p < n - 1; p++) {
                y = v[p + 1];
                long mx = (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4) ^ (sum ^ y) + (k[(int) (p & 3 ^ e)] ^ z);
                z = v[p] += mx;
            }
            // The loop leaves p at n - 1. The last word wraps around and uses v[0] as its right
            // neighbour.
            y = v[0];
            long mx = (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4) ^ (sum ^ y) + (k[(int) (p & 3 ^ e)] ^ z);
            z = v[n - 1] += mx;
        }
        return v;
    }

    /**
     * Reverses encipher. sum starts at q * DELTA, and each round walks from the last word to the
     * first, subtracting the same mix value. This order lets every step see the neighbours
     * encipher saw, and sum reaches zero after exactly q rounds.
     */
    private static long[] decipher(long[] v, long[] k) {
        int n = v.length;
        if (v.length < 1) {
            return v;
        }
        long y = v[0];
        long z = v[v.length - 1];
        long q = 6 + 52 / n, sum = q * DELTA;
        while (sum != 0) {
            long e = (sum >> 2) & 3;
            int p = 0;
            for (p = n - 1; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4) ^ (sum ^ y) + (k[(int) (p & 3 ^ e)] ^ z);
            }
            z = v[n - 1];
            y = v[0] -= (z >> 5 ^ y << 2) + (y >> 3 ^ z << 4) ^ (sum ^ y) + (k[(int) (p & 3 ^ e)] ^ z);
            sum -= DELTA;
        }
        return v;
    }

    /**
     * Packs 8 bytes per long, little-endian, and zero-fills a short last group; for example, 33
     * bytes give five longs. The input needs at least one byte.
     */
    private static long[] bytesToLongs(byte[] s) {
        int num = s.length % 8 == 0 ? 0 : 1;
        long[] t = new long[s.length / 8 + num];
        for (int i = 0; i < t.length - 1; i++) {
            t[i] = bytesToLong(s, i * 8);
        }
        byte[] byte_temp = new byte[8];
        int j = 0;
        for (int i = (t.length - 1) * 8; i < s.length; i++) {
            byte_temp[j] = s[i];
            j++;
        }
        long last_long = bytesToLong(byte_temp, 0);
        t[t.length - 1] = last_long;
        return t;
    }

    private static byte[] longsToBytes(long[] s) {
        List<Byte> bs = new ArrayList<>();
        for (int i = 0; i < s.length; i++) {
            byte[] st = longToBytes(s[i]);
            for (int j = 0; j < st.length; j++) {
                bs.add(st[j]);
            }
        }
        while (!bs.isEmpty() && bs.get(bs.size() - 1) == PAD_CHAR) {
            bs.remove(bs.size() - 1);
        }
        byte[] temp_byte = new byte[bs.size()];
        for (int i = 0; i < temp_byte.length; i++) {
            temp_byte[i] = bs.get(i);
        }
        return temp_byte;
    }

    /**
     * long 转 8byte[]
     */
    public static byte[] longToBytes(long a) {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(a);
        return buffer.array();
    }

    /**
     * byte[] 转 java 中的 Long 类型
     */
    public static long bytesToLong(byte[] bb, int index) {
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(bb, index, 8);
        return buffer.getLong(0);
    }

    private static String toHex(long[] s) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            // toHexString drops leading zeros. Padding to 16 digits keeps the fixed width that
            // hexToLongs expects; for example, 255 becomes 00000000000000ff.
            str.append(padLeft(Long.toHexString(s[i]), 16));
        }
        return str.toString();
    }

    private static long[] hexToLongs(String s) {
        long[] longs = new long[s.length() / 16];
        int k = 0;
        for (int i = 0; i < longs.length; i += 1) {
            // BigInteger followed by longValue accepts digits above Long.MAX_VALUE, so negative
            // words survive the round trip.
            longs[i] = new BigInteger(s.substring(k, k + 16), 16).longValue();
            k += 16;
        }
        return longs;
    }

    private static String padRight(String s, int n) {
        String str = s;
        while (str.length() < n)
            str += PAD_CHAR;
        return str;
    }

    private static String padLeft(String s, int n) {
        String str = s;
        while (str.length() < n) {
            str = "0" + str;
        }
        return str;
    }
}
