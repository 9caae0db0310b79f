/*
 * Loads two native libraries when the class initializes; unpack passes both caller buffers to
 * native kaerunpack, returning its result or 0 if it throws an Exception.
 */
package com.syvotor.qlhsshare;

public class Wlt2bmpShare {
	static {
		
		try {
			System.loadLibrary("wlt920bmp");
			System.loadLibrary("iskaershare");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int unpack(byte[] wlt_data, byte[] wlt_bmp_data) {
		int ret = 0;
		try {
			ret = kaerunpack(wlt_data, wlt_bmp_data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	private static native int kaerunpack(byte[] inbuf, byte[] outbufps);
}
