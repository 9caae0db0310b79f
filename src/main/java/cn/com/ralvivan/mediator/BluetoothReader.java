/*
 * Exposes a Bluetooth card reader whose real behaviour comes from a class that ImplLoader loads at
 * run time. The constructor creates that class through its (Handler, Context) constructor and
 * keeps the object as impl. Each reader call is forwarded to impl unchanged. The server address
 * and port setters also copy their values to the SdkUpdateLauncher, so the launcher and the
 * implementation get the same endpoint.
 */
package cn.com.ralvivan.mediator;

import android.content.Context;
import android.os.Handler;

import cn.com.ralvivan.sdkupdate.SdkUpdateLauncher;
import cn.com.ralvivan.sdkupdate.ImplLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BluetoothReader implements IBluetoothReader {
	private IBluetoothReader impl;
	private final SdkUpdateLauncher sdkLauncher = new SdkUpdateLauncher();

	public BluetoothReader(Handler handler, Context context) {
		@SuppressWarnings("rawtypes")
		Class cls = ImplLoader.getInstance().loadImplClass(context, IBluetoothReader.class);
		try {
			@SuppressWarnings("unchecked")
			Constructor<IBluetoothReader> ctor = (Constructor<IBluetoothReader>)
					cls.getConstructor(new Class[] { Handler.class, Context.class });
			this.impl = ((IBluetoothReader) ctor.newInstance(handler,
					context));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// This runs whether or not the implementation object was created.
		this.sdkLauncher.setContext(context);
	}

	public String getApplicationPath() {
		return this.impl.getApplicationPath();
	}

	public String getCardInfo() {
		return this.impl.getCardInfo();
	}

	public String getServerAddress() {
		return this.impl.getServerAddress();
	}

	public int getServerPort() {
		return this.impl.getServerPort();
	}

	public boolean isConnected() {
		return this.impl.isConnected();
	}

	public void readCard() {
		this.impl.readCard();
	}

	public String readCard_Sync() {
		return this.impl.readCard_Sync();
	}

	public int readSimICCID(byte[] buffer) {
		return this.impl.readSimICCID(buffer);
	}

	public boolean registerBlueCard(String address) {
		return this.impl.registerBlueCard(address);
	}

	public void setKey(String key) {
		this.impl.setKey(key);
	}

	public void setServerAddress(String address) {
		this.impl.setServerAddress(address);
		// The launcher gets the address after the implementation has been given it.
		this.sdkLauncher.setServerAddress(address);
	}

	public void setServerPort(int port) {
		this.impl.setServerPort(port);
		this.sdkLauncher.setServerPort(port);
	}

	public boolean unRegisterBlueCard() {
		return this.impl.unRegisterBlueCard();
	}

	public boolean writeSimCard(String first, String second) {
		return this.impl.writeSimCard(first, second);
	}
}
