/*
 * Reads an ID card over a Bluetooth reader on a background thread and reports to a handler on the
 * UI thread. readCard opens the reader, initializes it and reads into the cardInfo and bytes
 * buffers, stopping at the first nonzero native code. onPostExecute then closes the reader and
 * sends one message whose what is 0 on success or a negative code otherwise.
 */
package com.cmcc.nativepackage;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

public class HuaShiReaderTask extends AsyncTask<Void, Void, Integer> {
	private String btAddress = null;
	private Handler handler = null;
	// 身份证信息数组
	private String[] cardInfo = new String[9];
	// 身份证照片base64
	private byte[] bytes = new byte[65530];
	// 解码后的身份证照片
	private byte[] cardInfoImage = null;

	public HuaShiReaderTask(String btAddress, Handler handler) {
		this.btAddress = btAddress;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(Void... paramVarArgs) {
		return readCard(paramVarArgs);
	}

	/**
	 * Each step's failure has its own code: open gives -1, init -2 and read -3. Any exception,
	 * including one from Base64 decoding, also gives -1.
	 */
	protected Integer readCard(Void... paramVarArgs) {
		int errorCode = 0;
		try {
			// open reader(ID card)
			errorCode = openReader(2, btAddress);
			if (errorCode != 0) {
				return -1;
			}

			// card reader init
			// 读卡器系统初始化
			errorCode = initReader();
			if (errorCode != 0) {
				return -2;
			}

			// read
			// 读取Id卡信息
			errorCode = readCardInfo();
			if (errorCode != 0) {
				return -3;
			}
			cardInfoImage = Base64.decode(bytes, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		sendResult(result);
	}

	protected void sendResult(Integer result) {
		if (null == result) {
			return;
		}
		// Close runs for every result, even when open failed, and a close failure turns any
		// result, including -3, into -4.
		int error = IDCard.closeIDCard();
		if (error != 0) {
			result = -4;
		}
		Message msg = Message.obtain();
		if (result != 0) {
			msg.what = result;
			msg.arg2 = 10;
			handler.sendMessage(msg);
		} else {
			msg.what = 0;
			msg.arg2 = 10;
			Bundle bundle = new Bundle();
			bundle.putStringArray("cardInfo", cardInfo);
			bundle.putByteArray("cardInfoImg", cardInfoImage);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	// 读卡器系统初始化
	private int initReader() {
		int iRet = IDCard.initialIDCard();
		return iRet;
	}

	// 读取Id卡信息
	private int readCardInfo() {
		int iRet;
		iRet = IDCard.getIdCardInfo(cardInfo, bytes);
		for (int i = 0; i < cardInfo.length; i++) {

		}
		return iRet;
	}

	// 注册蓝牙读卡器
	private int openReader(int CardMode, String MacAddress) {
		IDCard.setCardPower(1, MacAddress);
		int iRet = IDCard.openIDCard(CardMode, MacAddress, "");
		return iRet;
	}
}
