/*
 * Exposes an OTG card reader backed by a class that ImplLoader loads at run time and that is
 * created through its (Handler, Context) constructor. Each call is forwarded to that instance. The
 * server address and port setters also pass their values to the SdkUpdateLauncher. Only
 * registerOTGCard runs under this object's lock.
 */
package cn.com.ralvivan.mediator;

import android.content.Context;
import android.os.Handler;

import cn.com.ralvivan.sdkupdate.SdkUpdateLauncher;
import cn.com.ralvivan.sdkupdate.ImplLoader;

import java.lang.reflect.InvocationTargetException;

public final class OTGCardReader implements IOTGCardReader
{
  private IOTGCardReader impl;
  private final SdkUpdateLauncher sdkLauncher = new SdkUpdateLauncher();

  public OTGCardReader(Handler handler, Context context)
  {
    // The loaded class must offer a public constructor taking a Handler and then a Context.
    Class implClass = ImplLoader.getInstance().loadImplClass(context, IOTGCardReader.class);
    try
    {
      this.impl = ((IOTGCardReader)implClass.getConstructor(new Class[] { Handler.class, Context.class }).newInstance(new Object[] { handler, context }));
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    catch (InstantiationException e)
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
    catch (NoSuchMethodException e)
    {
      e.printStackTrace();
    }
    this.sdkLauncher.setContext(context);
  }

  public final String getApplicationPath()
  {
    return this.impl.getApplicationPath();
  }

  public final String getCardInfo()
  {
    return this.impl.getCardInfo();
  }

  public final String getServerAddress()
  {
    return this.impl.getServerAddress();
  }

  public final int getServerPort()
  {
    return this.impl.getServerPort();
  }

  public final void readCard()
  {
    this.impl.readCard();
  }

  public final String readCard_Sync()
  {
    return this.impl.readCard_Sync();
  }

  public final int readSimICCID(byte[] buffer)
  {
    return this.impl.readSimICCID(buffer);
  }

  public final boolean registerOTGCard()
  {
    // Concurrent registerOTGCard calls on one reader run one at a time; no other method here takes
    // this lock.
    synchronized (this)
    {
      boolean registered = this.impl.registerOTGCard();
      return registered;
    }
  }

  public final void setKey(String key)
  {
    this.impl.setKey(key);
  }

  public final void setServerAddress(String address)
  {
    this.impl.setServerAddress(address);
    // Sent to the launcher after the implementation has received it, so both use the same
    // endpoint.
    this.sdkLauncher.setServerAddress(address);
  }

  public final void setServerPort(int port)
  {
    this.impl.setServerPort(port);
    this.sdkLauncher.setServerPort(port);
  }

  public final boolean writeSimCard(String first, String second)
  {
    return this.impl.writeSimCard(first, second);
  }
}
