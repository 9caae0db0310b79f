package cn.com.ralvivan.mediator;

/**
 * A USB (OTG) ID-card reader.
 */
public interface IOTGCardReader {

	enum READER_STATUS {
		OPEN, CLOSE
	}

	String getApplicationPath();

	String getCardInfo();

	String getServerAddress();

	int getServerPort();

	void readCard();

	String readCard_Sync();

	int readSimICCID(byte[] buffer);

	boolean registerOTGCard();

	void setKey(String key);

	void setServerAddress(String address);

	void setServerPort(int port);

	boolean writeSimCard(String first, String second);
}
