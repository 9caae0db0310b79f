package com.cmcc.nativepackage;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * An ID card's chip record: 256 bytes of UTF-16LE text in the card's layout, then the photo.
 */
public final class Cards {
    public static final String NAME = "张三";
    public static final String NUMBER = "11010519900101123X";

    public static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static byte[] text() {
        byte[] text = new byte[256];
        put(text, 0, 30, NAME);
        put(text, 30, 2, "1");
        put(text, 32, 4, "01");
        put(text, 36, 16, "19900101");
        put(text, 52, 70, "北京市海淀区中关村大街1号");
        put(text, 122, 36, NUMBER);
        put(text, 158, 30, "北京市公安局海淀分局");
        put(text, 188, 16, "20150101");
        put(text, 204, 16, "20350101");
        return text;
    }

    public static byte[] record() {
        return concat(text(), photo());
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] both = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }

    private static void put(byte[] text, int offset, int length, String value) {
        Arrays.fill(text, offset, offset + length, (byte) 0);
        for (int i = offset; i < offset + length; i += 2) {
            text[i] = 0x20;
        }
        byte[] bytes = value.getBytes(Charset.forName("UTF-16LE"));
        System.arraycopy(bytes, 0, text, offset, Math.min(bytes.length, length));
    }
}
