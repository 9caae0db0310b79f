/*
 * Raw HashMap whose put goes through putString, so every key and value is cast to String and any
 * other type fails the cast.
 */
package com.melvera.framework.network;

import java.util.HashMap;

/**
 * Stores null values as empty strings.
 */
public class StringMap extends HashMap {
    public String putString(String key, String value) {
        return (String) super.put(key, (value == null) ? "" : value);
    }

    @Override
    public Object put(Object key, Object value) {
        return putString((String) key, (String) value);
    }
}
