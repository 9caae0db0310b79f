/*
 * Performs the same open, initialize, read and close sequence as HuaShiReaderTask, but
 * synchronously inside run on whatever thread executes it, and sends failure codes with
 * sendEmptyMessage. The reader is closed before the success message is built, so the photo is
 * decoded from the buffer after the device is released.
 */
package com.cmcc.nativepackage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

public class IDCardRunnable implements Runnable {
	private Handler handler;
	private String btAddress;

	// 身份证信息数组
	private String[] cardInfo = new String[9];
	// 身份证照片base64
	private byte[] bytes = new byte[65530];

	public IDCardRunnable(Handler handler, String btAddress) {
		this.handler = handler;
		this.btAddress = btAddress;
	}

	@Override
	public void run() {
		try {
			// open reader(ID card)
			// 注册蓝牙读卡器
			int errorCode = openReader(2, btAddress);
			// If opening fails there is nothing to close; later failures close the reader before
			// returning.
			if (errorCode != 0) {
				handler.sendEmptyMessage(-1);
				return;
			}

			// card reader init
			// 读卡器系统初始化
			errorCode = initReader();
			if (errorCode != 0) {
				IDCard.closeIDCard();
				handler.sendEmptyMessage(-2);
				return;
			}

			// read
			// 读取Id卡信息
			errorCode = readCardInfo();
			if (errorCode != 0) {
				IDCard.closeIDCard();
				handler.sendEmptyMessage(-3);
				return;
			}

			// A close failure discards an otherwise successful read and reports -4.
			int error = IDCard.closeIDCard();
			if (error != 0) {
				handler.sendEmptyMessage(-4);
				return;
			}
			Bundle bundle = new Bundle();
			Message msg = new Message();
			// Unlike HuaShiReaderTask, this message sets no arg2, so arg2 keeps Message's default
			// of 0.
			msg.what = 0;
			bundle.putStringArray("cardInfo", cardInfo);
			bundle.putByteArray("cardInfoImg", Base64.decode(bytes, Base64.DEFAULT));
			msg.setData(bundle);
			handler.sendMessage(msg);
		} catch (Exception e) {
			// An exception here, including a Base64 decoding failure, reports -1 without any
			// further closeIDCard call.
			handler.sendEmptyMessage(-1);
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
