/*
 * Turns a string into bytes in a named charset, with a UTF-8 shortcut; Charset.forName throws for
 * an unknown name.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import java.nio.charset.Charset;

public class ByteUtil {
    /***
     * 以指定编码获取字符串的字节数组
     *
     */
    public static byte[] toBytes(final String source, final String encoding) {
        return source.getBytes(Charset.forName(encoding));
    }

    /***
     * 以utf8编码获取字符串的字节数组
     *
     */
    public static byte[] toUtf8Bytes(final String source) {
        return toBytes(source, "UTF-8");
    }
}
