package com.renletro.packet;

import com.renletro.protocol.Frame;

/**
 * Makes the frame a received command byte is read into.
 */
public class PacketFactory {

  public static Frame create(byte command) {
    return new Frame();
  }
}
