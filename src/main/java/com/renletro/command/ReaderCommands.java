package com.renletro.command;

/**
 * Session parameters of a reader that works with the unicom account.
 */
public class ReaderCommands {
  static byte mode;
  static byte slot;
  static byte flags;
  static byte option;
  static byte level;
  static byte[] serial;
  static byte[] deviceKey;
  static byte[] sessionKey;

  public static void setMode(byte value) {
    mode = value;
  }

  public static void setSlot(byte value) {
    slot = value;
  }

  public static void setFlags(byte value) {
    flags = value;
  }

  public static void setOption(byte value) {
    option = value;
  }

  public static void setLevel(byte value) {
    level = value;
  }

  public static void setSerial(byte[] value) {
    serial = value;
  }

  public static void setDeviceKey(byte[] value) {
    deviceKey = value;
  }

  public static void setSessionKey(byte[] value) {
    sessionKey = value;
  }
}
