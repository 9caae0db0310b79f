/*
 * Reads an ID card through the BtReadClient singleton on a background thread and converts it into
 * an IdCard bean. The constructor logs in to the given server, and doInBackground connects to
 * btAddress and reads. onPostExecute then sends the bean, or null, to the handler with what 11 and
 * disconnects.
 */
package com.cmcc.nativepackage;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalnovia.cm10085.bean.IdCard;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.bt.BtReadClient;

import java.net.URLDecoder;

import util.BitmapCompressor;

public class KRReadCardTask extends AsyncTask<Void, Void, IdCard> {
	private String btAddress = null;
	private Handler handler = null;

	private BtReadClient reader = null;

	public KRReadCardTask(Context context, String btAddress,
			Handler handler, String serverIP, int serverPort) {
		this.btAddress = btAddress;
		this.handler = handler;
		// Login happens at construction time, on the constructing thread, before the task is
		// executed.
		reader = BtReadClient.getInstance();
		reader.login(context, serverIP, serverPort, "admin", 
				"YOUR_KAER_PASSWORD", false);
	}

	@Override
	protected IdCard doInBackground(Void... paramVarArgs) {
		return readCard(paramVarArgs);
	}

	protected IdCard readCard(Void... paramVarArgs) {
		try {
			// Returns a card only when aE succeeds and cardType equals 1. Any Throwable, including one
			// from convertItem, results in null.
			if (reader != null && reader.connect(btAddress)) {
				IDCardItem idCardItem = reader.readCard();
				if (idCardItem.cardType == 1) {
					return convertItem(idCardItem);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}


	protected void onPostExecute(IdCard result) {
		super.onPostExecute(result);
		onCardRead(result);
	}
	
	
	/**
	 * Nothing is sent when btAddress is empty. disconnect runs after the message is queued.
	 */
	protected void onCardRead(IdCard card) {
		if (reader != null && !TextUtils.isEmpty(btAddress)) {
			if (handler != null) {
				Message msg = new Message();
				msg.obj = card;
				msg.what =  11;
				handler.sendMessage(msg);
			}
			reader.disconnect();
		}
	}

	private IdCard convertItem(IDCardItem item) {
		IdCard card = new IdCard();
		card.setCardNo(item.idNumber.trim());
		card.setName(item.name.trim());
		card.setSex(item.gender.trim());
		card.setEthnicity(item.nation.trim());
		// birthDate is taken as eight digits after trimming, so "19900501" becomes "1990年05月01日".
		// A shorter string throws, and readCard returns null.
		card.setBirth(item.birthDate.trim().substring(0, 4) + "年" + 
				item.birthDate.trim().substring(4, 6) + "月" + 
				item.birthDate.trim().substring(6, 8) + "日");
		// validFrom "20100101" and expDate "20200101" become "2010.01.01-2020.01.01", so both need
		// at least eight characters.
		card.setPeriod(item.validFrom.trim().substring(0, 4) + "." + 
				item.validFrom.trim().substring(4, 6)+ "." + 
				item.validFrom.trim().substring(6, 8)+ "-" + 
				item.expDate.trim().substring(0, 4)+ "." + 
				item.expDate.trim().substring(4, 6)+ "." +
		        item.expDate.trim().substring(6, 8));
		card.setAuthority(item.issuingAuthority.trim());
		card.setAddress(item.address.trim());
		// Only the photo goes through BitmapCompressor; dn, uuid and timeTag below are copied
		// without trimming.
		card.setAvatar(BitmapCompressor.compressToJpeg(item.photo, 500.0F));

		card.setDn(item.dn);
		card.setUuid(item.uuid);
		card.setTimeTag(item.timeTag);
		// nfcSignature is URL-decoded with the platform default charset before it is stored.
		card.setSignStr(URLDecoder.decode(item.nfcSignature));
		return card;
	}
}
