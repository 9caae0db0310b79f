/*
 * Exposes an NFC card reader whose logic lives in a class that ImplLoader loads at run time and
 * that is created through its (Handler, Context) constructor. Card reads, key and server settings,
 * and the system NFC message toggles are forwarded to that instance. The server address and port
 * are also copied to the SdkUpdateLauncher. isNFC works differently: it calls an isNFC method on
 * the loaded class without using the instance, and it checks the intent's action itself when that
 * call cannot be made.
 */
package cn.com.ralvivan.mediator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.com.ralvivan.sdkupdate.SdkUpdateLauncher;
import cn.com.ralvivan.sdkupdate.ImplLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NFCardReader implements INFCardReader
{
  private INFCardReader impl;
  private final SdkUpdateLauncher sdkLauncher = new SdkUpdateLauncher();

  public NFCardReader(Handler handler, Context context)
  {
    // Uses the same loader call as isNFC, except that the caller's context is passed here.
    Class implClass = ImplLoader.getInstance().loadImplClass(context, INFCardReader.class);
    try
    {
      // Reflection failures below are printed, not rethrown.
      this.impl = ((INFCardReader)implClass.getConstructor(new Class[] { Handler.class, Context.class }).newInstance(new Object[] { handler, context }));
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

  public void DisableSystemNFCMessage()
  {
    this.impl.DisableSystemNFCMessage();
  }

  public boolean EnableSystemNFCMessage()
  {
    return this.impl.EnableSystemNFCMessage();
  }

  public String getApplicationPath()
  {
    return this.impl.getApplicationPath();
  }

  public String getCardInfo()
  {
    return this.impl.getCardInfo();
  }

  public String getServerAddress()
  {
    return this.impl.getServerAddress();
  }

  public int getServerPort()
  {
    return this.impl.getServerPort();
  }

  public boolean isNFC(Intent intent)
  {
    // Loaded with a null context, so this check does not depend on the instance built in the
    // constructor.
    Class implClass = ImplLoader.getInstance().loadImplClass(null, INFCardReader.class);
    if (implClass != null)
    {
      try
      {
        Method isNfcMethod = implClass.getMethod("isNFC", new Class[] { Intent.class });
        // The Class object is passed as the receiver, which Java reflection ignores for a static
        // method. For an instance method invoke throws IllegalArgumentException, which is caught
        // below, and the action check decides instead.
        boolean result = ((Boolean)isNfcMethod.invoke(implClass, new Object[] { intent })).booleanValue();
        return result;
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
      catch (NoSuchMethodException e)
      {
        e.printStackTrace();
      }
    }
    // fall back to checking the NFC intent actions directly
    String action = intent.getAction();
    // For example, an intent whose action is TAG_DISCOVERED yields true, and one with a null
    // action yields false.
    return "android.nfc.action.NDEF_DISCOVERED".equals(action)
        || "android.nfc.action.TECH_DISCOVERED".equals(action)
        || "android.nfc.action.TAG_DISCOVERED".equals(action);
  }

  public void readCardWithIntent(Intent intent)
  {
    this.impl.readCardWithIntent(intent);
  }

  public String readCardWithIntent_Sync(Intent intent)
  {
    return this.impl.readCardWithIntent_Sync(intent);
  }

  public void setKey(String key)
  {
    this.impl.setKey(key);
  }

  public void setServerAddress(String address)
  {
    this.impl.setServerAddress(address);
    // Keeps the launcher's address the same as the implementation's.
    this.sdkLauncher.setServerAddress(address);
  }

  public void setServerPort(int port)
  {
    this.impl.setServerPort(port);
    this.sdkLauncher.setServerPort(port);
  }
}
