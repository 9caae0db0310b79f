package com.renletro.util;

import java.util.UUID;

public class StringUtil {

	/**
	 * A new random id, 32 hex digits.
	 */
	public static String generateId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Joins the parts with the separator; null parts count as "".
	 */
	public static String join(String[] parts, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; parts != null && i < parts.length; i++) {
			if (i > 0)
				sb.append(separator);
			sb.append(parts[i] == null ? "" : parts[i]);
		}
		return sb.toString();
	}

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}
}
