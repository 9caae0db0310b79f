package cn.com.ralvivan.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * An ID card as the reader SDK returns it in JSON; keys the app doesn't know are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentityCardZ {
	public String name;
	public String sex;
	public String ethnicity;
	public String birth;
	public String address;
	public String cardNo;
	public String authority;
	public String period;
	public byte[] avatar;
	public String dn;
	public String SAMID;
	public byte[] originalBytes;
	public String originalString;
	public String checkcode;
	public String Uuid;
	public String TimeTag;
	public String SignStr;
	public byte[] picwlt;
}
