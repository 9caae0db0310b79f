/*
 * Decodes a fixed-layout record of identity-card text fields into a map, turning the gender and
 * ethnic group codes into names through two lookup tables. Each field is a fixed byte range read
 * two bytes per character, and the ranges run back to back from offset 0 to 256.
 */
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
    // Keys are two-character codes, matching the two characters read from the 4-byte field at
    // offset 32; a code not listed gives a null name.
    nationNames.put("01", "汉");
    nationNames.put("02", "蒙古");
    nationNames.put("03", "回");
    nationNames.put("04", "藏");
    nationNames.put("05", "维吾尔");
    nationNames.put("06", "苗");
    nationNames.put("07", "彝");
    nationNames.put("08", "壮");
    nationNames.put("09", "布依");
    nationNames.put("10", "朝鲜");
    nationNames.put("11", "满");
    nationNames.put("12", "侗");
    nationNames.put("13", "瑶");
    nationNames.put("14", "白");
    nationNames.put("15", "土家");
    nationNames.put("16", "哈尼");
    nationNames.put("17", "哈萨克");
    nationNames.put("18", "傣");
    nationNames.put("19", "黎");
    nationNames.put("20", "傈僳");
    nationNames.put("21", "佤");
    nationNames.put("22", "畲");
    nationNames.put("23", "高山");
    nationNames.put("24", "拉祜");
    nationNames.put("25", "水");
    nationNames.put("26", "东乡");
    nationNames.put("27", "纳西");
    nationNames.put("28", "景颇");
    nationNames.put("29", "柯尔克孜");
    nationNames.put("30", "土");
    nationNames.put("31", "达斡尔");
    nationNames.put("32", "仫佬");
    nationNames.put("33", "羌");
    nationNames.put("34", "布朗");
    nationNames.put("35", "撒拉");
    nationNames.put("36", "毛南");
    nationNames.put("37", "仡佬");
    nationNames.put("38", "锡伯");
    nationNames.put("39", "阿昌");
    nationNames.put("40", "普米");
    nationNames.put("41", "塔吉克");
    nationNames.put("42", "怒");
    nationNames.put("43", "乌孜别克");
    nationNames.put("44", "俄罗斯");
    nationNames.put("45", "鄂温克");
    nationNames.put("46", "德昂");
    nationNames.put("47", "保安");
    nationNames.put("48", "裕固");
    nationNames.put("49", "京");
    nationNames.put("50", "塔塔尔");
    nationNames.put("51", "独龙");
    nationNames.put("52", "鄂伦春");
    nationNames.put("53", "赫哲");
    nationNames.put("54", "门巴");
    nationNames.put("55", "珞巴");
    nationNames.put("56", "基诺");
    nationNames.put("57", "其他");
    nationNames.put("98", "外国血统");
  }

  /**
   * 性别
   */
  static {
    // Keys are single characters, matching the one character read from the 2-byte gender field.
    genderNames.put("0", "未知");
    genderNames.put("1", "男");
    genderNames.put("2", "女");
    genderNames.put("9", "未说明");
  }

  /**
   * 每两个字节读作一个字符
   */
  private static String readAscii(final byte[] values, int offset, int len) {
    String result = "";
    int i;

    for (i = offset; i < offset + len; i += 2) {
      // Each pair of bytes becomes one 16-bit char, so a field of len bytes holds len/2
      // characters, and trim then drops whitespace padding at both ends.
      result += (char) ByteUtil.readInt(false, i, 2, values);
    }

    return result.trim();
  }

  public static Map parseIdCard(final byte[] content, Map info) {
    // A caller-supplied map is filled in place and returned; otherwise a new one is made.
    if (info == null)
      info = new HashMap();

    // E.g. the 30-byte name field holds 15 characters and the 36-byte number field holds 18.
    info.put("ID_NAME", readAscii(content, 0, 30)); // 姓名
    final String code01 = readAscii(content, 30, 2);
    info.put("ID_GENDER_CODE", code01); // 性别代码
    info.put("ID_GENDER_NAME", genderNames.get(code01)); // 性别名称
    final String code02 = readAscii(content, 32, 4);
    info.put("ID_NATION_CODE", code02); // 民族代码
    info.put("ID_NATION_NAME", nationNames.get(code02)); // 民族名称
    info.put("ID_BIRTHDAY", readAscii(content, 36, 16).trim()); // 出生日期
    info.put("ID_ADDRESS", readAscii(content, 52, 70).trim()); // 地址
    // Each offset is the previous offset plus its length, e.g. 122 + 36 = 158 for the issuing
    // authority.
    info.put("ID_NUMBER", readAscii(content, 122, 36)); // 身份证号码
    info.put("ID_ASSIGN_ORG", readAscii(content, 158, 30)); // 签发机关
    info.put("ID_VALID_FROM", readAscii(content, 188, 16)); // 有效期限起始日期
    info.put("ID_VALID_TO", readAscii(content, 204, 16)); // 有效期限终止日期
    info.put("ID_ADDRESS_NEW", readAscii(content, 220, 36)); // 新住址

    return info;
  }
}
