package com.renletro.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A value of a JSON frame body; objects are DataMaps.
 */
public abstract class JsonValue {

  /**
   * Reads a JSON object; text that isn't one gives an empty map.
   */
  public static DataMap parse(String text) {
    try {
      return toMap(new JSONObject(text));
    } catch (JSONException e) {
      return new DataMap();
    }
  }

  private static DataMap toMap(JSONObject json) throws JSONException {
    DataMap map = new DataMap();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object value = json.get(key);
      map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
    }
    return map;
  }

  public abstract String toJson();
}
