/*
 * Encodes bytes as standard Base64 text with '=' padding and inserts a space after every 15
 * four-character groups, that is after every 60 characters. Whole three-byte groups are encoded in
 * the loop, and a remainder of one or two bytes is padded after it.
 */
package util;

public class Base64Encoder {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] bArray) {

        int nLen = bArray.length;
        // The capacity is only a starting size; the buffer grows as needed.
        StringBuffer sb = new StringBuffer(bArray.length * 3 / 2);

        // For inputs shorter than three bytes nLev3 is negative, so the loop is skipped; an empty
        // array returns an empty string.
        int nLev3 = nLen - 3;
        int ix = 0, nLines = 0;
        while (ix <= nLev3) {
            // Masking with 0xff turns signed bytes into 0 to 255 before they are packed into 24
            // bits.
            int j = (bArray[ix++] & 0xff) << 16 | (bArray[ix++] & 0xff) << 8
                    | bArray[ix++] & 0xff;

            sb.append(ALPHABET[j >> 18 & 0x3f]);
            sb.append(ALPHABET[j >> 12 & 0x3f]);
            sb.append(ALPHABET[j >> 6 & 0x3f]);
            sb.append(ALPHABET[j & 0x3f]);
            // A space after every 15 groups
            if (nLines++ >= 14) {
                // A 45-byte input fills exactly 15 groups, so its output ends with a trailing
                // space.
                nLines = 0;
                sb.append(" ");
            }
        }

        // A 5-byte input leaves ix at 3, which is nLen - 2, and gives 3 characters plus one '='; a
        // single leftover byte gives 2 characters plus "==".
        if (ix == (nLen + 0 - 2)) {
            int j = (bArray[ix++] & 0xff) << 16;
            j = j | (bArray[ix++] & 0xff) << 8;
            sb.append(ALPHABET[j >> 18 & 0x3f]);
            sb.append(ALPHABET[j >> 12 & 0x3f]);
            sb.append(ALPHABET[j >> 6 & 0x3f]);
            sb.append("=");
        } else if (ix == (nLen + 0 - 1)) {
            int j = (bArray[ix++] & 0xff) << 16;
            sb.append(ALPHABET[j >> 18 & 0x3f]);
            sb.append(ALPHABET[j >> 12 & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }
}
