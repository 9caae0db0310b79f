package cn.com.ralvivan.mediator;

import android.content.Intent;

/**
 * An NFC ID-card reader working on the tag of an NFC intent. readCardWithIntent_Sync returns the
 * card as JSON, or an error code of at most two characters. An implementation's isNFC(Intent) is
 * static; NFCardReader calls it on the class.
 */
public interface INFCardReader {

	void DisableSystemNFCMessage();

	boolean EnableSystemNFCMessage();

	String getApplicationPath();

	String getCardInfo();

	String getServerAddress();

	int getServerPort();

	void readCardWithIntent(Intent intent);

	String readCardWithIntent_Sync(Intent intent);

	void setKey(String key);

	void setServerAddress(String address);

	void setServerPort(int port);
}
