/*
 * Carries a frame whose body is JSON text in the chosen charset, held as a map with HEAD and BODY
 * entries. Parsing replaces the whole map through setBody, getBody serializes the whole map, and
 * the value accessors read and write entries of the BODY map.
 */
package com.renletro.protocol;

import com.renletro.json.DataMap;
import com.renletro.json.JsonValue;
import com.renletro.support.LogFactory;

import java.io.UnsupportedEncodingException;

public class MapFrame extends Frame {

  /**
   * 数据体的字符编码
   */
  private String charset = "UTF-8";

  /**
   * 数据体内容
   */
  private DataMap data = new DataMap();

  public MapFrame() {
    this("UTF-8");
  }

  public MapFrame(String charset) {
    super();
    this.charset = charset;
  }

  private DataMap headMap() {
    // Creates and stores an empty HEAD map when absent, so getCode has this side effect even
    // though it only reads.
    DataMap map = data.getMap("HEAD");
    if (map == null) {
      map = new DataMap();
      data.put("HEAD", map);
    }

    return map;
  }

  @Override
  public Frame setBody(byte... body) {
    // On an unknown charset the error is logged and the previous map is kept.
    try {
      this.data = JsonValue.parse(new String(body, charset));
    } catch (UnsupportedEncodingException e) {
      LogFactory.errorEvent("", e);
    }

    return this;
  }

  public MapFrame setBodyMap(DataMap value) {
    this.data.put("BODY", value);

    return this;
  }

  public Object getValue(final String name) {
    Object result = null;
    JsonValue bodyValue = getBodyValue();

    if (bodyValue == null)
      result = null;
    else if (bodyValue instanceof DataMap) {
      DataMap map = (DataMap) bodyValue;
      result = map.get(name);
    } else
      throw new RuntimeException("");

    return result;
  }

  @Override
  public boolean isAckRequired() {
    return false;
  }

  @Override
  public byte[] getBody() {
    byte[] value = null;

    try {
      value = this.data.toJson().getBytes(charset);
    } catch (UnsupportedEncodingException e) {
      LogFactory.errorEvent("", e);
      value = new byte[0];
    }

    return value;
  }

  /**
   * Creates the BODY map on first use; a BODY that is not a map makes both this method and
   * getValue throw.
   */
  public MapFrame putValue(final String name, Object value) {
    JsonValue _value = getBodyValue();
    if (_value == null) {
      _value = new DataMap();
      setBodyMap((DataMap) _value);
    }

    if (_value instanceof DataMap)
      ((DataMap) _value).put(name, value);
    else
      throw new RuntimeException("");

    return this;
  }

  public Integer getCode() {
    return headMap().getInt("CODE");
  }

  /**
   * @return the bodyValue
   */
  public JsonValue getBodyValue() {
    return (JsonValue) data.get("BODY");
  }
}
