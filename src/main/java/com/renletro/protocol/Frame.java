/*
 * Models one binary frame made of magic bytes, a two-byte length, a command byte, a subcommand
 * byte, the body and a trailing checksum byte. parseAt fills the fields from a buffer and toBytes
 * lays them out again; the length field counts the body, command and subcommand only. Both pass
 * through setBody and getBody, so a subclass can change how the body is read and written.
 */
package com.renletro.protocol;

import com.renletro.net.Connection;
import com.renletro.util.ByteUtil;

import java.io.IOException;

public class Frame {

  /**
   * 帧头
   */
  private byte[] magic = { (byte) 0x55, (byte) 0xAA };

  /**
   * 命令字
   */
  private byte command;

  /**
   * 子命令字
   */
  private byte subcommand;

  /**
   * 数据体
   */
  private byte[] body = new byte[0];

  /**
   * 校验码
   */
  private byte checksum = 0;

  private Connection callback;

  public Frame() {
    super();
  }

  public Frame setMagic(byte... magic) {
    this.magic = magic;
    return this;
  }

  public Frame setBody(byte... data) {
    return setBodyRange(0, data.length, data);
  }

  public void parseAt(byte[] data, int offset) throws IOException {
    if (offset <= 0)
      offset = 0;

    if (data == null || data.length - offset < 7) // 7 = 2+2+1+1+1
      throw new IOException("数据格式不正确，长度应当大于7");

    setMagic(data[offset], data[offset + 1]);
    int len = ByteUtil.readInt(false, offset + 2, 2, data);
    // Five bytes lie outside the counted length (two magic, two length, one checksum); e.g. a
    // 9-byte frame at offset 0 allows len up to 4, with a 2-byte body at 6..7 and the checksum at
    // 8.
    if (len < 2 || len > data.length - offset - 5)
      throw new IOException("数据格式不正确，长度字段与数据长度不符");

    command = data[offset + 4];
    subcommand = data[offset + 5];
    setBodyRange(offset + 6, len - 2, data); // 2 = 1 + 1, 所以长度是不包含校验码的
    setBody(body); // a subclass such as MapFrame reads its own form of the body
    checksum = data[len + offset + 6 - 2];
  }

  /**
   * True only for the six command bytes below; MapFrame always answers false.
   */
  public boolean isAckRequired() {
    boolean flag = false;

    switch (command) {
    case (byte) 0x90:
    case (byte) 0xA5:
    case (byte) 0xA4:
    case (byte) 0xF2:
    case (byte) 0xA6:
    case (byte) 0xA7:
      flag = true;
    }

    return flag;
  }

  /**
   * @return the command
   */
  public byte getCommand() {
    return command;
  }

  /**
   * @param callback
   *          the callback to set
   */
  public Frame setCallback(Connection callback) {
    this.callback = callback;
    return this;
  }

  /**
   * @return the body
   */
  public byte[] getBody() {
    return body;
  }

  public void parse(byte[] data) throws IOException {
    parseAt(data, 0);
  }

  /**
   * Count is clamped to what remains after start, e.g. start 6 and count 10 on 12 bytes copies 6;
   * if start lies past the end the count goes negative and the current body is kept.
   */
  public Frame setBodyRange(int start, int count, byte... body) {
    if (start + count > body.length)
      count = body.length - start;

    if (count >= 0) {
      this.body = new byte[count];
      System.arraycopy(body, start, this.body, 0, count);
    }

    return this;
  }

  /**
   * @param command
   *          the command to set
   */
  public Frame setCommand(byte command) {
    this.command = command;
    return this;
  }

  /**
   * @param checksum
   *          the checksum to set
   */
  public Frame setChecksum(byte checksum) {
    this.checksum = checksum;
    return this;
  }

  public byte[] toBytes() {
    final byte[] postfix = getBody();
    final byte[] output = new byte[magic.length + 2 + 2 + postfix.length + 1];
    int index = 0;

    System.arraycopy(magic, 0, output, index, magic.length);
    index += magic.length;

    System.arraycopy(ByteUtil.intToBytes(postfix.length + 2, false), 0, output, index, 2);
    index += 2;
    output[index++] = command;
    output[index++] = subcommand;

    System.arraycopy(postfix, 0, output, index, postfix.length);
    // The stored checksum is written as-is; nothing here computes it.
    output[output.length - 1] = this.checksum;

    return output;
  }

  public Frame setSubcommand(byte subcommand) {
    this.subcommand = subcommand;
    return this;
  }

  /**
   * @return the subcommand
   */
  public byte getSubcommand() {
    return subcommand;
  }
}
