package com.renletro.support;

import com.renletro.util.ByteUtil;

import java.util.HashMap;
import java.util.Map;

public class IdCardParser {

  /**
   * 民族代码与名称
   */
  private static Map nationNames = new HashMap();

  /**
   * 性别代码与名称
   */
  private static Map genderNames = new HashMap();

  /**
   * 民族
   */
  static {
    nationNames.put("01", "");
    nationNames.put("02", "");
    nationNames.put("03", "");
    nationNames.put("04", "");
    nationNames.put("05", "");
    nationNames.put("06", "");
    nationNames.put("07", "");
    nationNames.put("08", "");
    nationNames.put("09", "");
    nationNames.put("10", "");
    nationNames.put("11", "");
    nationNames.put("12", "");
    nationNames.put("13", "");
    nationNames.put("14", "");
    nationNames.put("15", "");
    nationNames.put("16", "");
    nationNames.put("17", "");
    nationNames.put("18", "");
    nationNames.put("19", "");
    nationNames.put("20", "");
    nationNames.put("21", "");
    nationNames.put("22", "");
    nationNames.put("23", "");
    nationNames.put("24", "");
    nationNames.put("25", "");
    nationNames.put("26", "");
    nationNames.put("27", "");
    nationNames.put("28", "");
    nationNames.put("29", "");
    nationNames.put("30", "");
    nationNames.put("31", "");
    nationNames.put("32", "");
    nationNames.put("33", "");
    nationNames.put("34", "");
    nationNames.put("35", "");
    nationNames.put("36", "");
    nationNames.put("37", "");
    nationNames.put("38", "");
    nationNames.put("39", "");
    nationNames.put("40", "");
    nationNames.put("41", "");
    nationNames.put("42", "");
    nationNames.put("43", "");
    nationNames.put("44", "");
    nationNames.put("45", "");
    nationNames.put("46", "");
    nationNames.put("47", "");
    nationNames.put("48", "");
    nationNames.put("49", "");
    nationNames.put("50", "");
    nationNames.put("51", "");
    nationNames.put("52", "");
    nationNames.put("53", "");
    nationNames.put("54", "");
    nationNames.put("55", "");
    nationNames.put("56", "");
    nationNames.put("57", "");
    nationNames.put("98", "");
  }

  /**
   * 性别
   */
  static {
    genderNames.put("0", "");
    genderNames.put("1", "");
    genderNames.put("2", "");
    genderNames.put("9", "");
  }

  /**
   * 每两个字节读作一个字符
   */
  private static String readAscii(final byte[] values, int offset, int len) {
    String result = "";
    int i;

    for (i = offset; i < offset + len; i += 2) {
      result += (char) ByteUtil.readInt(false, i, 2, values);
    }

    return result.trim();
  }

  public static Map parseIdCard(final byte[] content, Map info) {
    if (info == null)
      info = new HashMap();

    info.put("ID_NAME", readAscii(content, 0, 30)); // 姓名
    final String code01 = readAscii(content, 30, 2);
    info.put("ID_GENDER_CODE", code01); // 性别代码
    info.put("ID_GENDER_NAME", genderNames.get(code01)); // 性别名称
    final String code02 = readAscii(content, 32, 4);
    info.put("ID_NATION_CODE", code02); // 民族代码
    info.put("ID_NATION_NAME", nationNames.get(code02)); // 民族名称
    info.put("ID_BIRTHDAY", readAscii(content, 36, 16).trim()); // 出生日期
    info.put("ID_ADDRESS", readAscii(content, 52, 70).trim()); // 地址
    info.put("ID_NUMBER", readAscii(content, 122, 36)); // 身份证号码
    info.put("ID_ASSIGN_ORG", readAscii(content, 158, 30)); // 签发机关
    info.put("ID_VALID_FROM", readAscii(content, 188, 16)); // 有效期限起始日期
    info.put("ID_VALID_TO", readAscii(content, 204, 16)); // 有效期限终止日期
    info.put("ID_ADDRESS_NEW", readAscii(content, 220, 36)); // 新住址

    return info;
  }
}
