/*
 * Reads optional values from a JSONObject and returns a fallback (null for strings, the caller's
 * default otherwise) when the key is absent, the value cannot be converted, or any exception is
 * thrown, including from a null object.
 */
package com.cyrelio.sdk.utils;

import org.json.JSONObject;

public class CommonUtil {
	public static String getStringOrNull(JSONObject json, String key) {
		String ret = null;
		try {
			if (json.has(key)) ret = json.getString(key);
		} catch (Exception e) {
		}
		return ret;
	}

	public static int getIntOrDefault(JSONObject json, String key, int defaultValue) {
		int ret = defaultValue;
		try {
			if (json.has(key)) ret = json.getInt(key);
		} catch (Exception e) {
		}
		return ret;
	}

	public static long getLongOrDefault(JSONObject json, String key, long defaultValue) {
		long ret = defaultValue;
		try {
			if (json.has(key)) ret = json.getLong(key);
		} catch (Exception e) {
		}
		return ret;
	}
}
