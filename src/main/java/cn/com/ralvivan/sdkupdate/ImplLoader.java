package cn.com.ralvivan.sdkupdate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.com.ralvivan.mediator.IBluetoothReader;
import cn.com.ralvivan.mediator.INFCardReader;
import cn.com.ralvivan.mediator.IOTGCardReader;

/**
 * Finds the class that implements a reader interface. Returns null when no implementation of it
 * is installed.
 */
public final class ImplLoader {
	private static final ImplLoader instance = new ImplLoader();
	private final Map<Class<?>, String> implNames = new HashMap<Class<?>, String>();

	private ImplLoader() {
		implNames.put(IBluetoothReader.class, "cn.com.ralvivan.sdkdefault.mediator.BluetoothReaderImpl");
		implNames.put(INFCardReader.class, "cn.com.ralvivan.sdkdefault.mediator.NFCardReaderImpl");
		implNames.put(IOTGCardReader.class, "cn.com.ralvivan.sdkdefault.mediator.OTGCardReaderImpl");
	}

	public static ImplLoader getInstance() {
		return instance;
	}

	public Class<?> loadImplClass(Context context, Class<?> type) {
		String name = implNames.get(type);
		if (name == null) {
			return null;
		}
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
