/*
 * Reads one chunk from a connection's input stream, so that BluetoothConnection.read can run it on
 * an executor with a timeout.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.IOException;
import java.util.concurrent.Callable;

final class ReadTask
  implements Callable
{
  private final byte[] buffer;
  private BluetoothConnection connection;

  ReadTask(BluetoothConnection connection, byte[] buffer)
  {
    this.connection = connection;
    this.buffer = buffer;
  }

  public final Object call()
    throws IOException
  {
    // Returns -1 without reading when no socket is set. Otherwise it returns the count from read,
    // which is also -1 at end of stream.
    if (this.connection.socket != null)
      return Integer.valueOf(this.connection.inputStream.read(this.buffer, 0, this.buffer.length));
    Logger2.log("SENTER.NFC_CARD_LOG", "blue read error -1");
    return Integer.valueOf(-1);
  }
}
