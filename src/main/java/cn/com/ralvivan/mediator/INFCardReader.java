package cn.com.ralvivan.mediator;

import android.content.Intent;

/**
 * An NFC ID-card reader working on the tag of an NFC intent. readCardWithIntent_Sync returns the
 * card as JSON, or an error code of at most two characters.
 */
public interface INFCardReader {

	void DisableSystemNFCMessage();

	boolean EnableSystemNFCMessage();

	String getApplicationPath();

	String getCardInfo();

	String getServerAddress();

	int getServerPort();

	boolean isNFC(Intent intent);

	void readCardWithIntent(Intent intent);

	String readCardWithIntent_Sync(Intent intent);

	void setKey(String key);

	void setServerAddress(String address);

	void setServerPort(int port);
}
