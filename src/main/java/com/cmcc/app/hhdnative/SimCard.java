/*
 * Declares static native reader calls that return int codes and write into caller-supplied char
 * arrays. Loading the class first loads three native libraries, and if any load fails, class
 * initialization fails.
 */
package com.cmcc.app.hhdnative;

public class SimCard {
	static {
		System.loadLibrary("OPSLibReaderU53");
		System.loadLibrary("OPSClientU53");
		System.loadLibrary("CMCC_UNITDEVICE_PELVOBEX_U53");
	}

	public native static int GetOPSVersion(char[] version);

	public native static int GetOPSErrorMsg(int errorCode, char[] errorMsg);

	public native static int ConfigReader(int midType, char[] pReaderMac, char[] interfaceInfo);

	public native static int GetCardInfo(char[] cardInfo);

	public native static int WriteCard(char[] cardInfo, char[] pcsc);

	public native static int GetCardSN(char[] cardInfo);

}
