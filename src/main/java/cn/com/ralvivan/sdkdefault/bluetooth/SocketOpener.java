/*
 * Creates and connects the RFCOMM socket for a BluetoothConnection and writes the results back
 * into that connection's fields. The constructor only picks a socket creation method for the
 * running device and stores the socket, which is null if creation failed. connect opens the
 * socket, sets the connection's streams, and reports success or failure to the connection's
 * handler along with the device name. call runs connect, so the opener can also be used as a
 * Callable.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Build;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class SocketOpener
  implements Callable
{
  private BluetoothConnection connection;

  public SocketOpener(BluetoothConnection connection)
  {
    this.connection = connection;
    boolean secure = false;
    BluetoothSocket socket = null;
    try
    {
      // the socket creation method is chosen by manufacturer, model and Android version
      boolean useReflection = ((Build.VERSION.RELEASE.startsWith("4.0.")) && (Build.MANUFACTURER.equals("samsung"))) || ((Build.VERSION.RELEASE.startsWith("4.0.")) && (Build.MANUFACTURER.equals("HTC"))) || ((Build.VERSION.RELEASE.startsWith("4.0.")) && (Build.MANUFACTURER.equals("Sony"))) || ((Build.VERSION.RELEASE.startsWith("4.1.")) && (Build.MANUFACTURER.equals("samsung"))) || ((Build.MANUFACTURER.equals("Xiaomi")) && (Build.VERSION.RELEASE.equals("2.3.5")));
      // On the listed manufacturer and version combinations, createInsecureRfcommSocket is called
      // by reflection with the integer 6 instead of the UUID. Reflection failures leave the socket
      // null.
      if (useReflection)
      {
        try
        {
          socket = (BluetoothSocket)connection.device.getClass().getMethod("createInsecureRfcommSocket", new Class[] { Integer.TYPE }).invoke(connection.device, new Object[] { Integer.valueOf(6) });
          Logger2.log("SENTER.NFC_CARD_LOG", "getMethod() createInsecureRfcommSocket ok");
        }
        catch (SecurityException e)
        {
          e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
          e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
          e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
          e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // Only these model combinations use the secure service-record socket; every other device
        // not caught above uses the insecure one.
        if (((Build.MANUFACTURER.equals("Xiaomi")) && (Build.MODEL.equals("2013022")) && (Build.VERSION.RELEASE.equals("4.2.1"))) || (Build.MODEL.equals("Lenovo A820")))
          secure = true;
        if (secure)
          socket = connection.device.createRfcommSocketToServiceRecord(connection.sppUuid);
        else
          socket = connection.device.createInsecureRfcommSocketToServiceRecord(connection.sppUuid);
      }
      Logger2.log("SENTER.NFC_CARD_LOG", "create() ok");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger2.log("SENTER.NFC_CARD_LOG", "create() failed" + e);
    }
    // The socket is stored even when null, and connect then returns false without trying.
    connection.socket = socket;
  }

  public final Boolean connect()
    throws IOException
  {
    boolean connected;
    // Locking on the connection keeps two connect calls for the same connection from running at
    // once.
    synchronized (this.connection)
    {
      if (this.connection.socket != null)
      {
        Logger2.log("SENTER.NFC_CARD_LOG", "open blue ok1");
        try
        {
          this.connection.socket.connect();
        }
        catch (Exception e)
        {
          // Message 113 with the device name reports the failed connect. The connection is closed
          // before false is returned.
          this.connection.handler.obtainMessage(113, this.connection.device.getName()).sendToTarget();
          e.printStackTrace();
          Logger2.log("SENTER.NFC_CARD_LOG", "socket connect err: " + e.getMessage());
          this.connection.close();
          return Boolean.valueOf(false);
        }
        this.connection.inputStream = this.connection.socket.getInputStream();
        this.connection.outputStream = this.connection.socket.getOutputStream();
        // Message 112 is sent only after both streams are set, so they are in place when the
        // handler receives it.
        this.connection.handler.obtainMessage(112, this.connection.device.getName()).sendToTarget();
        Logger2.log("SENTER.NFC_CARD_LOG", "open blue ok");
        connected = true;
      }
      else
      {
        connected = false;
      }
    }
    return Boolean.valueOf(connected);
  }

  public final Object call()
    throws IOException
  {
    return connect();
  }
}
