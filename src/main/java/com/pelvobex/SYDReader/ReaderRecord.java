/*
 * Plain holder for key, value and comment strings plus a TlvMap, each with a setter and a getter.
 * Nothing is checked or copied, so the TlvMap passed in is the same object handed back.
 */
package com.pelvobex.SYDReader;

public final class ReaderRecord
{
  private String key;
  private String value;
  private String comment;
  private TlvMap tlvMap;

  public final void setTlvMap(TlvMap tlvMap)
  {
    this.tlvMap = tlvMap;
  }

  public final void setKey(String key)
  {
    this.key = key;
  }

  public final String getKey()
  {
    return this.key;
  }

  public final void setValue(String value)
  {
    this.value = value;
  }

  public final String getValue()
  {
    return this.value;
  }

  public final void setComment(String comment)
  {
    this.comment = comment;
  }

  public final String getComment()
  {
    return this.comment;
  }

  public final TlvMap getTlvMap()
  {
    return this.tlvMap;
  }
}
