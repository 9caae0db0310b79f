package cn.com.ralvivan.mediator;

/**
 * A Bluetooth ID-card reader. readCard_Sync returns the card as JSON, or an error code of at most
 * two characters.
 */
public interface IBluetoothReader {

	String getApplicationPath();

	String getCardInfo();

	String getServerAddress();

	int getServerPort();

	boolean isConnected();

	void readCard();

	String readCard_Sync();

	int readSimICCID(byte[] buffer);

	boolean registerBlueCard(String address);

	void setKey(String key);

	void setServerAddress(String address);

	void setServerPort(int port);

	boolean unRegisterBlueCard();

	boolean writeSimCard(String first, String second);
}
