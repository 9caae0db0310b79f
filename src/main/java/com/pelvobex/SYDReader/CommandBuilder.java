/*
 * Builds outgoing reader requests in the caller's buffer and returns their length. The two static
 * methods fill a Packet with a command byte, a sub byte, a payload length and data, and store a
 * CRC-16 of those fields as its status. They then pass it to ReaderTransport.encodeRequest with
 * mode 0 or 1 and the session id, and copy the encoded bytes into out. setId builds its frame
 * through FrameBuilder.buildFrame instead.
 */
package com.pelvobex.SYDReader;

public final class CommandBuilder
{
  public static int encodeRequest(int dataLength, byte[] data, byte[] out, String sessionId)
  {
    new ReaderTransport();
    Packet packet = new Packet();
    packet.markStart();
    packet.setCmd((byte)3);
    packet.setSub((byte)2);
    packet.setLength(dataLength);
    packet.setData(data, dataLength);
    // checksum reads length and data, so it must come after setLength and setData. Here it covers
    // cmd 3, sub 2, the two length bytes and the payload.
    packet.setStatus(packet.checksum());
    packet.markEnd();
    byte[] txBuffer = new byte[4000];
    int i = ReaderTransport.encodeRequest(packet, txBuffer, 0, sessionId);
    // out must have room for the i encoded bytes, and the encoding itself is capped by the
    // 4000-byte txBuffer.
    System.arraycopy(txBuffer, 0, out, 0, i);
    return i;
  }

  public static int queryStatus(byte[] out, String sessionId)
  {
    new ReaderTransport();
    Packet packet = new Packet();
    packet.markStart();
    packet.setCmd((byte)5);
    packet.setSub((byte)3);
    packet.setLength(0);
    packet.setStatus(packet.checksum());
    packet.markEnd();
    byte[] txBuffer = new byte[4000];
    int i = ReaderTransport.encodeRequest(packet, txBuffer, 1, sessionId);
    System.arraycopy(txBuffer, 0, out, 0, i);
    return i;
  }

  /**
   * Builds the reader frame for command cmdId (mode 6) carrying the session id as ASCII, into
   * out; returns its length, which must fit size.
   */
  public final int setId(byte[] out, int size, int cmdId, String sessionId)
  {
    byte[] data = sessionId.getBytes();
    byte[] frame = new byte[data.length + 17];
    int length = com.pelvobex.protocol.FrameBuilder.buildFrame((byte)6, (byte)cmdId, data, data.length, frame);
    // A frame longer than size is cut to size bytes, and the returned count reports the cut
    // length.
    System.arraycopy(frame, 0, out, 0, Math.min(length, size));
    return Math.min(length, size);
  }
}
