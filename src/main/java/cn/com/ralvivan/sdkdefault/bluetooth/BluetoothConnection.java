/*
 * Holds one Bluetooth RFCOMM link to a device, along with byte and hex helpers. SocketOpener
 * creates and connects the socket and fills in socket, inputStream and outputStream. ReadTask
 * later reads from these package-visible fields. open must succeed before write or read, because
 * both use the streams that connect sets. write and read return status codes, and read waits at
 * most two seconds for data. close releases the streams and then the socket.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BluetoothConnection
{
  InputStream inputStream = null;
  OutputStream outputStream = null;
  final Handler handler;
  BluetoothDevice device;
  /**
   * UUID that SocketOpener passes to the service-record socket creation methods.
   */
  UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  BluetoothSocket socket = null;

  public BluetoothConnection(BluetoothDevice device, Handler handler)
  {
    this.device = device;
    this.handler = handler;
  }

  public static byte[] concat(byte[] first, byte[] second)
  {
    // If first is null or empty, second is returned as is, even when it is null. If only second is
    // empty, first itself is returned, not a copy.
    if ((first == null) || (first.length <= 0))
      return second;
    if ((second == null) || (second.length <= 0))
      return first;
    byte[] result = new byte[first.length + second.length];
    // Example: {1, 2} and {3} give {1, 2, 3}, with index 2 taken from second[0].
    for (int i = 0; i < first.length + second.length; i++)
    {
      if (i < first.length)
      {
        result[i] = first[i];
        continue;
      }
      result[i] = second[(i - first.length)];
    }
    return result;
  }

  public static byte[] hexToBytes(String hex)
  {
    // Expects an even-length string. Each pair of characters makes one byte, so "0A1F" gives
    // {0x0A, 0x1F}.
    int length = hex.length();
    byte[] result = new byte[length / 2];
    for (int i = 0; i < length; i += 2)
      result[(i / 2)] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
    return result;
  }

  public static byte[] intToBytes(int value)
  {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    // Little-endian, so 0x12345678 comes out as 78 56 34 12.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(value);
    return buffer.array();
  }

  public static byte[] shortToBytes(int value)
  {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // Only the low 16 bits are kept, so 0x10002 becomes 02 00.
    buffer.putShort((short)value);
    return buffer.array();
  }

  public static int bytesToInt(byte[] bytes)
  {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // Needs at least four bytes. Bytes after the fourth are ignored, and bytes[0] becomes the
    // lowest byte of the result.
    buffer.put(bytes[0]);
    buffer.put(bytes[1]);
    buffer.put(bytes[2]);
    buffer.put(bytes[3]);
    return buffer.getInt(0);
  }

  public static int bytesToShort(byte[] bytes)
  {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    buffer.put(bytes[0]);
    buffer.put(bytes[1]);
    // The short is sign-extended, so {0xFF, 0xFF} gives -1 rather than 65535.
    return buffer.getShort(0);
  }

  public static String bytesToHex(byte[] bytes)
  {
    if ((bytes != null) && (bytes.length > 0))
    {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < bytes.length; i++)
      {
        // Pads single-digit values, so 0x0A becomes "0A" rather than "A", and {0x0A, 0xFF} gives
        // "0AFF".
        if ((bytes[i] & 0xFF) < 16)
          builder.append("0");
        builder.append(Integer.toHexString(bytes[i] & 0xFF));
      }
      return builder.toString().toUpperCase();
    }
    return "";
  }

  public static String bytesToHexSpaced(byte[] bytes)
  {
    if ((bytes != null) && (bytes.length > 0))
    {
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < bytes.length; i++)
      {
        if ((bytes[i] & 0xFF) < 16)
          builder.append("0");
        builder.append(Integer.toHexString(bytes[i] & 0xFF));
        // Every byte is followed by a space, the last one included: {0x0A, 0xFF} gives "0A FF ".
        builder.append(" ");
      }
      return builder.toString().toUpperCase();
    }
    return "";
  }

  public final int write(byte[] data)
  {
    int status;
    try
    {
      this.outputStream.write(data);
      this.outputStream.flush();
      // 144 means the write and flush completed. Any exception, including one from a stream that
      // was never set, gives 248.
      status = 144;
      Logger2.log("SENTER.NFC_CARD_LOG", "blue btwrite ok");
    }
    catch (Exception e)
    {
      Logger2.log("SENTER.NFC_CARD_LOG", "blue btwrite error IOException");
      status = 248;
    }
    return status;
  }

  public final boolean open()
  {
    try
    {
      // Building the SocketOpener creates the socket; connect then opens it and sets both streams.
      boolean opened = new SocketOpener(this).connect().booleanValue();
      return opened;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "open err");
    }
    return false;
  }

  public final int read(byte[] buffer)
  {
    int result = -1;
    int status = 0;
    // A new pool is made on each call and shut down before returning.
    ExecutorService executor = Executors.newFixedThreadPool(2);
    Future future = executor.submit(new ReadTask(this, buffer));
    // wait up to two seconds; the read result is only taken when the wait succeeded
    try
    {
      future.get(2000L, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "blue read error InterruptedException");
      status = -1;
    }
    catch (ExecutionException e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "blue read error ExecutionException");
      status = -1;
    }
    catch (TimeoutException e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "blue read error TimeoutException");
      status = -1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "blue read error Exception");
      status = -1;
    }
    // Any failure above leaves result at -1. Otherwise the task has already finished, so get
    // returns its byte count at once.
    if (status != -1)
    {
      try
      {
        result = ((Integer)future.get()).intValue();
      }
      catch (InterruptedException e)
      {
        Logger2.log("SENTER.NFC_CARD_LOG", "blue future error InterruptedException");
        e.printStackTrace();
        result = status;
      }
      catch (ExecutionException e)
      {
        e.printStackTrace();
        Logger2.log("SENTER.NFC_CARD_LOG", "blue future error ExecutionException");
        result = status;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        Logger2.log("SENTER.NFC_CARD_LOG", "blue future error Exception");
        result = status;
      }
    }
    // Interrupts a read that is still running after a timeout, then lets the pool's threads end.
    future.cancel(true);
    executor.shutdown();
    return result;
  }

  public final boolean close()
  {
    Logger2.log("SENTER.DEVICE_LOG", "d11");
    boolean closed;
    try
    {
      if (this.inputStream != null)
      {
        this.inputStream.close();
        this.inputStream = null;
        Logger2.log("SENTER.DEVICE_LOG", "mInputStream.close");
      }
      if (this.outputStream != null)
      {
        this.outputStream.close();
        this.outputStream = null;
        Logger2.log("SENTER.DEVICE_LOG", "mOutputStream.close");
      }
      if (this.socket != null)
      {
        this.socket.close();
        this.socket = null;
        // Returns true only when a socket existed and closed without error. Closing only the
        // streams still returns false.
        closed = true;
        Logger2.log("SENTER.DEVICE_LOG", "mSocket.close");
      }
      else
      {
        closed = false;
      }
    }
    catch (Exception e)
    {
      Logger2.log("SENTER.DEVICE_LOG", "d12");
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "socket close: error" + e.toString());
      closed = false;
    }
    Logger2.log("SENTER.DEVICE_LOG", "d13");
    return closed;
  }
}
