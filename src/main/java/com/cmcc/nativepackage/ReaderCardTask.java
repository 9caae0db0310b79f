/*
 * Reads an ID card on a background thread, either through an NFCReaderHelper with an intent or
 * through a BluetoothReaderHelper with an address, depending on which constructor was used. On the
 * UI thread the string result becomes a handler message: 30000004 with a parsed IdentityCardZ, or
 * 90000009 with an error code in arg1. Every message carries arg2 11.
 */
package com.cmcc.nativepackage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.ralvivan.model.IdentityCardZ;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class ReaderCardTask extends AsyncTask<Void, Void, String> {
	private BluetoothReaderHelper bluetoothHelper;
	private String btAddress = null;
	private NFCReaderHelper nfcHelper;
	private Intent intent = null;
	private Handler handler = null;
	
	public ReaderCardTask(BluetoothReaderHelper bluetoothHelper,
			String btAddress, Handler handler) {
		this.btAddress = btAddress;
		this.bluetoothHelper = bluetoothHelper;
		this.handler = handler;
	}

	/**
	 * Leaves bluetoothHelper and btAddress null, so readCard uses only the NFC path.
	 */
	public ReaderCardTask(NFCReaderHelper nfcHelper,Intent intent, Handler handler) {
		this.intent = intent;
		this.nfcHelper = nfcHelper;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... paramVarArgs) {
		return readCard(paramVarArgs);
	}

	
	
	/**
	 * NFC is checked first, and the Bluetooth read only runs after registerBlueCard returns true.
	 * Any Throwable yields null.
	 */
	protected String readCard(Void... paramVarArgs) {
		try {
			if (nfcHelper != null && intent != null) {
				return nfcHelper.readCard(intent);
			} else if (bluetoothHelper != null
					&& !TextUtils.isEmpty(btAddress)) {
				if (bluetoothHelper.registerBlueCard(btAddress)) {
					return bluetoothHelper.read();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		onCardRead(result);
	}
	
	protected void onCardRead(String result) {
		// Unregistering happens in Bluetooth mode whether or not registration succeeded, and
		// before the message is sent.
		if (bluetoothHelper != null && !TextUtils.isEmpty(btAddress)) {
			bluetoothHelper.unRegisterBlueCard();
		}
		if (handler != null) {
			Message msg=Message.obtain();
			//result为空，读卡异常
			if (TextUtils.isEmpty(result)) {
				msg.what=90000009;
				msg.arg1=0;
				msg.arg2=11;
				handler.sendMessage(msg);
			} else if(result.length()<=2){
				msg.what=90000009;
				msg.arg1=Integer.valueOf(result);
				msg.arg2=11;
				handler.sendMessage(msg);
			}else{
				// A longer result is parsed as JSON into IdentityCardZ and sent as what 30000004.
				// A parse failure is reported as a read failure.
				try {
					ObjectMapper objectMapper=new ObjectMapper();
					IdentityCardZ identityCardZ = objectMapper.readValue(result, IdentityCardZ.class);
					if(identityCardZ!=null){
						msg.what = 30000004;
						msg.obj = identityCardZ;
						msg.arg2 = 11;
						handler.sendMessage(msg);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					msg.what=90000009;
					msg.arg1=0;
					msg.arg2=11;
					handler.sendMessage(msg);
				}
			}
		}
	}


}
