/*
 * Maps string keys to byte arrays and writes them out as one hex string. Lookups lower-case the
 * key but put stores it unchanged, so a key put in capitals is not found by hasKey or getValue.
 * toString writes each entry as a four-digit length, then the key with its halves swapped, then
 * the value's hex text.
 */
package com.pelvobex.SYDReader;

import java.util.HashMap;
import java.util.Set;

public final class TlvMap
{
  public HashMap entries = new HashMap();

  // 4位十六进制串交换前后两个字节（转为小端）
  private static String swapHalves(String hex)
  {
    String str = hex;
    // Only 4-character strings are swapped; any other key is written unchanged.
    if (str.length() == 4)
      str = str.substring(2, 4) + str.substring(0, 2);
    return str;
  }

  public final void put(String key, byte[] value)
  {
    this.entries.put(key, value);
  }

  public final boolean hasKey(String key){
      String str = key.toLowerCase();
      return this.entries.containsKey(str);
  }

  public final byte[] getValue(String key)
  {
    String str = key.toLowerCase();
    return (byte[])this.entries.get(str);
  }

  @Override
  public final String toString()
  {
    StringBuffer buf = new StringBuffer();
    for (String str1 : (Set<String>) this.entries.keySet())
    {
      byte[] value = (byte[])this.entries.get(str1);
      String str2 = BluetoothLogger.toHex(value, "");
        // The length is half the hex text's length plus 4, zero-padded to four hex digits and then
        // swapped. For example, a 6-character value string gives 6/2 + 4 = 7, padded to 0007 and
        // written as 0700.
        String valueLength = Integer.toHexString(2 + (2 + (str2.length() / 2)));
      int i = 4 - valueLength.length();
      while (true)
      {
        if (i == 0)
        {
          buf.append(swapHalves(valueLength));
          buf.append(swapHalves(str1));
          buf.append(str2);
          break;
        }
          valueLength = "0" + valueLength;
          i--;
      }

    }
    return buf.toString();
  }
}
