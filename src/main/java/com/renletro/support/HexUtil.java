/*
 * Converts between bytes and hexadecimal text: a dump with row offsets and an optional character
 * column, a parser for plain hex strings, and a compact grouped form. dump cuts the range into
 * rows and hands each to hexLine, which pads short rows so the columns line up.
 */
package com.renletro.support;

public class HexUtil {
  
  private final static String mark = "0123456789ABCDEF";

  
  private static byte hexValue(char value) {
    // Yields the digit's value 0 to 15, or -1 for any character outside the table.
    return (byte) mark.indexOf(value);
  }
  
  /**
   * 将指定字节数组缓冲区转换为十六进制字符串缓冲显示。 每行显示16个值, 并输出ASCII字符
   * 
   * @param bytes
   *          输出的数组
   * @param offset
   *          起始偏移量
   * @param len
   *          输出长度
   * @return 书写格式化的数据值
   */
  public static String toHex(final byte[] bytes, int offset, int len) {
    return dump(bytes, offset, len, 16, true);
  }

  /**
   * 将指定字节数组缓冲区转换为十六进制字符串缓冲显示。 每行显示 line 个值, 每行起始显示偏移量, 另
   * <code>isAssiscInInfo</code> 确定是否要输出ACSLL码
   * 
   * @param bytes
   *          输出的数组
   * @param offset
   *          起始偏移量
   * @param len
   *          输出长度
   * @param line
   *          每行显示的字节数，不大于零时整段显示在一行且不换行
   * @param isAssiscInInfo
   *          是否显示ASC码
   * @return 书写格式化的数据值
   */
  public static String dump(final byte[] bytes, int offset, int len, int line, boolean isAssiscInInfo) {
    StringBuilder builder = new StringBuilder();
    String s;
    int i, j;

    /* 如果长度不大于零，则取到数组末尾 */
    if (len <= 0)
      len = bytes.length - offset;

    int step = line;
    if (line <= 0 || line > len)
      step = len;

    /* 每行字节排列 */
    for (i = offset; i < offset + len && i < bytes.length; i += step) {
      /* 行起始地址 */
      s = Integer.toHexString(i);

      if (s.length() < 6) {
        for (j = s.length(); j < 6; j++)
          s = "0" + s;
      }

      // Row addresses are absolute indexes, not counts from offset; e.g. 20 bytes dumped 16 per
      // row give rows 000000 and 000010, the second showing 4 bytes and 12 blank slots.
      builder.append("").append(s.toUpperCase()).append(" ").append(hexLine(bytes, i, step, step, isAssiscInInfo)).append(line > 0 ? "\n" : "");
    }

    return builder.toString();
  }

  public static byte[] fromHex(String value) {
    byte[] result;
    
    if(value == null || value.equals(""))
      result = null;
    else {
      value = value.toUpperCase();
      
      // An odd trailing character is ignored; e.g. "1a" becomes 0x1A, and "abc" gives the single
      // byte 0xAB.
      int length = value.length() / 2;
      char[] hexChars = value.toCharArray();
      byte[] data = new byte[length];
      
      for(int i = 0; i< length; i++) {
        int pos = i * 2;
        data[i] = (byte)(hexValue(hexChars[pos]) << 4 | hexValue(hexChars[pos + 1]));
      }

      result = data;
    }
    
    return result;
  }

  /**
   * 显示一行，读取 line 个字节，不足 len 个时以空格补齐，可附带ASCII码
   */
  private static String hexLine(final byte[] bytes, int offset, int line, int len, boolean assiscInInfo) {
    String result = "";
    String end = "";
    int count = 0;

    int i;
    byte b;
    String s;
    for (i = offset; i < offset + line && i < bytes.length; i++) {

      b = bytes[i];
      // toHexString sign-extends negative bytes, e.g. (byte) 0x80 gives ffffff80, so only the last
      // two digits are kept below.
      s = Integer.toHexString(b).toUpperCase();

      /* 对于1~2位的数字，则添加0 */
      if (s.length() < 2)
        s = "0" + s;
      else if (s.length() > 2)
        s = s.substring(s.length() - 2, s.length());

      result += s + " ";

      if (assiscInInfo)
        if (b < 0x21 || (b > 0x2F && b < 0x3A) || (b == 0x60) || b > 0x7E) {
          end += ".";
        } else {
          end += (char) b;
        }

      count++;
    }

    // Three spaces per missing byte match the width of a printed one.
    if (count < len) {
      for (; count < len; count++)
        result += "   ";
    }

    return assiscInInfo ? result + "    " + end : result;
  }

  public static String toSpacedHex(byte[] value, int delim, int offset, int len) {
    StringBuilder info = new StringBuilder("");

    if (value == null || value.length <= 0)
      return null;

    String s1;
    int i;

    // A negative delimiter means groups of four and zero means no spaces; e.g. bytes 01 02 03 04
    // 05 give 01020304 05.
    if (delim < 0)
      delim = 4;

    for (i = offset; i < offset + len && i < value.length; i++) {
      if (delim > 0 && (i - offset) % delim == 0 && i > offset)
        info.append(" ");

      s1 = Integer.toHexString(value[i] & 0xFF);
      if (s1.length() < 2)
        info.append('0');
      info.append(s1.toUpperCase());
    }

    return info.toString();
  }
}
