package com.pelvobex.SYDReader;

public class IdentityCardZ {

	public String name; // 姓名
	public String sex; // 性别
	public String ethnicity; // 民族
	public String birth; // 出生
	public String address; // 地址
	public String cardNo; // 证件号码
	public String issuer; // 签发机关
	public String period; // 有效期限
	public String dn; // DN号
	public byte[] avatar = new byte[1024]; // 照片文件数据
	public int errorCode = -1; // 错误代码
	public String timeTag; // 交易时间串
	public byte[] Fingerprint = new byte[2048]; // 指纹数据
	public String nfcSignature;
	public String authority;
	public int cardFlag = -1; // 0: 读到证件
	public String signatureUuid; // 签名的UUID
}
