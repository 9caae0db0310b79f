package com.cmcc.app.hhdnative;

/**
 * Java entry points into the native reader library. Callers in this program treat a return of 0 as
 * success and any other value as failure.
 */
public class IDCard {
	/**
	 * Becomes true only after the library load returns.
	 */
	public static boolean mLoadLibraryOk = false;
	static { // 静态块

		try {
			if (!mLoadLibraryOk) {
				System.loadLibrary("CMCC_UNITDEVICE_PELVOBEX_U53"); // 加载本地模块（即模块的so文件），
				mLoadLibraryOk = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static native int initialIDCard();

	/**
	 * 注册蓝牙读卡器
	 * 
	 * @param CardMode
	 *            读卡器类型
	 * @param MacAddress
	 *            蓝牙地址
	 * @param Type
	 * @return int
	 */
	public static native int openIDCard(int CardMode, String MacAddress, String Type);

	/**
	 * 关闭读卡器
	 * 
	 * @return int
	 */
	public static native int closeIDCard();

	/**
	 * 读取并解析身份证信息
	 * 
	 * @param cardinfo
	 * @param photoInfo
	 * @return int
	 */
	public static native int getIdCardInfo(String[] cardinfo, byte[] photoInfo);

	public static native int getIDCardVersion(byte[] version);
}
