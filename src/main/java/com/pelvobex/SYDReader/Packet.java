/*
 * Holds one reader request as separate fields: start and end marker bytes set by markStart and
 * markEnd, command and sub bytes, a payload length, a copied payload, and a status that callers
 * fill from checksum(). checksum is the one method that computes anything; the rest set or read a
 * single field.
 */
package com.pelvobex.SYDReader;

public final class Packet
{
  private byte startByte;
  private byte cmd;
  private byte sub;
  private int length;
  private byte[] data;
  private int status;
  private byte endByte;

  /**
   * Computes a CRC-16 over cmd, sub, the length as two little-endian bytes and then length payload
   * bytes; the start and end markers are not included. When length > 0, setData must have supplied
   * at least length bytes first. For example, length 0x0102 contributes the bytes 02 01.
   */
  public final int checksum(){
      byte[] buf = new byte[4 + length];
      buf[0] = cmd;
      buf[1] = sub;
    if (length > 0)
    {
      buf[2] = ((byte)(length & 0xFF));
      buf[3] = ((byte)(length >> 8));
      System.arraycopy(data, 0, buf, 4, length);
    }
    else
    {
      buf[2] = 0;
      buf[3] = 0;
    }
    return com.pelvobex.protocol.Crc16.crc16(buf, 0, 4 + length);
  }

  public final void setCmd(byte cmd)
  {
    this.cmd = cmd;
  }

  public final void setLength(int length)
  {
    this.length = length;
  }

  public final void setData(byte[] source, int count)
  {
    // The payload is copied, so later changes to source do not reach the packet.
    this.data = new byte[count];
    System.arraycopy(source, 0, this.data, 0, count);
  }

  public final byte getStartByte()
  {
    return this.startByte;
  }

  public final void setSub(byte sub)
  {
    this.sub = sub;
  }

  public final void setStatus(int status)
  {
    this.status = status;
  }

  public final byte[] getData()
  {
    return this.data;
  }

  public final void markStart()
  {
    this.startByte = 126;
  }

  public final int getLength()
  {
    return this.length;
  }

  public final int getStatus()
  {
    return this.status;
  }

  public final void markEnd()
  {
    this.endByte = 127;
  }

  public final byte getCmd()
  {
    return this.cmd;
  }

  public final byte getSub()
  {
    return this.sub;
  }

  public final byte getEndByte()
  {
    return this.endByte;
  }
}
