package com.renletro.json;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap extends JsonValue {

  private final Map<String, Object> values = new LinkedHashMap<String, Object>();

  public DataMap put(String name, Object value) {
    values.put(name, value);
    return this;
  }

  public Object get(String name) {
    return values.get(name);
  }

  /**
   * The nested map under name, or null when there is none.
   */
  public DataMap getMap(String name) {
    Object value = values.get(name);
    return value instanceof DataMap ? (DataMap) value : null;
  }

  /**
   * The number under name as an Integer, or null when there is none.
   */
  public Integer getInt(String name) {
    Object value = values.get(name);
    return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : null;
  }

  @Override
  public String toJson() {
    return toJsonObject().toString();
  }

  private JSONObject toJsonObject() {
    Map<String, Object> plain = new LinkedHashMap<String, Object>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      Object value = entry.getValue();
      plain.put(entry.getKey(), value instanceof DataMap ? ((DataMap) value).toJsonObject() : value);
    }
    return new JSONObject(plain);
  }
}
