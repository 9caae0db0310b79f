/*
 * Encodes a byte array as Base64 text. Each full three-byte group becomes four characters from
 * ALPHABET, and a trailing one or two bytes are padded with "==" or "=". A space is inserted after
 * every fifteen groups (60 characters). encode is static and uses no instance state, so no object
 * is needed to call it.
 */
package net.welrelia.tongxinbang.ui.activity.test;

/**
 * BASE64编码工具类
 *
 */
public class Base64Encoder  {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public Base64Encoder() {

    }

    public static String encode(byte[] data) {
        int len2 = data.length;
        // The initial capacity is only a sizing hint; the buffer grows as needed, since the output
        // is about four thirds of the input plus spaces.
        StringBuffer buf = new StringBuffer(len2 * 3 / 2);
        //buf为存储编码结果的缓冲区

        // 每次处理3个字节，输出4个字符
        int i = 0;
        // The loop stops when fewer than three bytes remain, so afterwards i equals len2, len2 - 1
        // or len2 - 2, and at most one tail branch below runs. An empty array skips everything and
        // yields an empty string.
        for (int ge = 0; i <= len2 - 3; i += 3) {

            int oneByte = (data[i] & 0xFF);
            int twoByte = (data[i + 1] & 0xFF);
            int threeByte = (data[i + 2] & 0xFF);

            // The three bytes form a 24-bit number that is cut into four 6-bit indices; for bytes
            // 0x4D 0x61 0x6E, num is 0x4D616E, the indices are 19, 22, 5 and 46, and the output is
            // "TWFu".
            int num = (oneByte << 16) | (twoByte << 8) | (threeByte);
            int num1 = num >> 18 & 0x3F;
            int num2 = num >> 12 & 0x3F;
            int num3 = num >> 6 & 0x3F;
            int num4 = num & 0x3F;

            buf.append(ALPHABET[num1]);
            buf.append(ALPHABET[num2]);
            buf.append(ALPHABET[num3]);
            buf.append(ALPHABET[num4]);

            // ge counts the groups written since the last space, and the fifteenth group adds one;
            // an input whose length is a multiple of 45 bytes therefore ends with a trailing
            // space.
            if (ge >= 14) { //每15组（60个字符）添加一个空格
                ge = 0;
                buf.append(" ");
            } else {
                ge++;
            }
        }

        // 剩余2个字节，补一个“=”
        if (i == len2 - 2) {
            // The missing third byte counts as zero, so only three characters carry data and one
            // "=" fills the fourth slot.
            int num = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
            buf.append(ALPHABET[num >> 18 & 0x3F]);
            buf.append(ALPHABET[num >> 12 & 0x3F]);
            buf.append(ALPHABET[num >> 6 & 0x3F]);
            buf.append("=");
        }

        // 剩余1个字节，补两个“=”
        if (i == len2 - 1) {
            // Only the top 12 bits hold data here, so two characters are written and "==" fills
            // the last two slots.
            int num = (data[i] & 0xFF) << 16;
            buf.append(ALPHABET[num >> 18 & 0x3F]);
            buf.append(ALPHABET[num >> 12 & 0x3F]);
            buf.append("==");
        }
        return buf.toString();
    }


}
