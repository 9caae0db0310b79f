/*
 * Frames a payload for the reader link and checks and strips such frames. frame writes eight 0x55
 * bytes, 0x04, the two-byte little-endian value payload+5, 0x00, 0x0D, 0x01, the payload, a CRC-16
 * and 0x06, and returns the total size. unframe expects a frame without the 0x55 run, with 0x04
 * first and 0x06 last. It returns 0 and the payload on success, and -2 to -5 for a bad header, end
 * byte, length or CRC.
 */
package com.pelvobex.SYDReader;

public final class PacketCodec
{
  private static byte defaultByte = 0x00;

  public static int frame(byte[] data, int dataLength, byte[] out)
  {
    int i = 0;
    // 编码：一包数据包含有8个0x55作为起始标志。
    for (int j = 0; j < 8; j++)
      out[(i++)] = 85;
    // 帧开始起始标志帧0x04。
    out[(i++)] = 4;
    // 长度，总共2个字节，等于数据长度 + 5。
    out[(i++)] = (byte)(dataLength + 5 >> 0);
    out[(i++)] = (byte)(dataLength + 5 >> 8);
    out[(i++)] = 0;
    //  命令字
    out[(i++)] = 13;
    //  命令字（0x01）
    out[(i++)] = 1;
    // 这里看出确实有数据的时候才拷贝数据。
    if (dataLength != 0)
    {
      System.arraycopy(data, 0, out, i, dataLength);
      i += dataLength;
    }
    // 校验从长度字段开始计算。
    char k = com.pelvobex.protocol.Crc16.crc16(out, 9, i - 9);
    // 校验字节
    out[(i++)] = (byte)(k & 0xFF);
    out[(i++)] = (byte)(k >> 8 & 0xFF);
    // 帧结束标志帧
    out[(i++)] = 6;
    return i;
  }

  public static int unframe(byte[] packet, int packetLength, byte[] out, int[] outLength)
  {
    int packetcode = 0;
    if (packetLength < 1 || packetLength > packet.length)
    {
      Log2.warn("", "packet length illegal!");
      packetcode = -4;
    }
      // 备注：检查包头是否合法。
    else if (packet[0] != 4)
    {
      Log2.warn("", "packet header illegal!");
      packetcode = -2;
    }
    else if (packet[(packetLength - 1)] != 6)
    {
      Log2.warn("", "packet ender illegal!");
      packetcode = -3;
    }
    else
    {
    // 备注：这里是len的长度。
      int k = (0xFF & packet[1]) + ((0xFF & packet[2]) << 8);
        // 备注：加上4个字节，1个字节包头，2个字节len长度，1个字节包尾。
      if (packetLength != 4 + k || k < 5 || k - 5 > out.length)
      {
        Log2.warn("", "packet length illegal!");
        packetcode = -4;
      }
      else
      {
          // 备注：从下标1开始，长度k，计算校验。
        char m = com.pelvobex.protocol.Crc16.crc16(packet, 1, k);
        if ((packet[(packetLength - 3)] == (byte)(m & 0xFF)) && (packet[(packetLength - 2)] == (byte)(m >> 8 & 0xFF)))
        {
          System.arraycopy(packet, 6, out, 0, k - 5);
          // outLength is set only on success; after a nonzero code, out and outLength are left as
          // they were.
          outLength[0] = (k - 5);
        }
        else
        {
          Log2.warn("", "packet crc illegal!");
          packetcode = -5;
        }
      }
    }
     return packetcode;
  }
}
