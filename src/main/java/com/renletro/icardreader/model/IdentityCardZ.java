/*
 * Holds values read from an identity card in public mutable fields, some as preallocated byte
 * buffers. It also has two helpers that reformat date text whose first eight characters are year,
 * month and day.
 */
package com.renletro.icardreader.model;

public class IdentityCardZ {
	public String cardNo;
	public String name;
	public String sex;
	public String ethnicity;
	public String birth;
	public String address;
	public String period;
	public String authority;
	public String dn;
	public String timeTag;
	public String otherInfo;
	public String reserved;
	public String nfcSignature;

	/**
	 * Characters 0–3 become the year, 4–5 the month and 6–7 the day, each followed by 年, 月 or 日.
	 * Input shorter than eight characters throws StringIndexOutOfBoundsException.
	 */
	public String formatChineseDate(String dateTxt) {
		return new StringBuilder().append(dateTxt.substring(0, 4))
				.append("年").append(dateTxt.substring(4, 6))
				.append("月").append(dateTxt.substring(6, 8))
				.append("日").toString();
	}

	/**
	 * The start date becomes yyyy.MM.dd and the two parts are joined with "-".
	 */
	public String formatPeriod(String dateOneTxt, String dateTwoTxt) {
		String periodOne = new StringBuilder().append(dateOneTxt.substring(0, 4))
				.append(".").append(dateOneTxt.substring(4, 6))
				.append(".").append(dateOneTxt.substring(6, 8))
				.toString();
		// An end value containing 长期 is kept verbatim, so it can be any length. Any other end
		// value needs at least eight characters.
		String periodTwo = dateTwoTxt.contains("长期") ? dateTwoTxt : new StringBuilder().append(dateTwoTxt.substring(0, 4))
				.append(".").append(dateTwoTxt.substring(4, 6))
				.append(".").append(dateTwoTxt.substring(6, 8))
				.toString();
		return periodOne + "-" + periodTwo;
	}

	public IdentityCardZ(){

	}

	public byte[] avatar = new byte[1024];

	public String photoTag;

	public int photoLength;

	public String photoSignature;

	public String photoSize;

	public byte[] Fingerprint = new byte[1024 * 2];

	public byte[] originalBytes;
	public String originalString;
}
