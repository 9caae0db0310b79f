package cn.com.ralvivan.sdkupdate;

import android.content.Context;

/**
 * Keeps where the reader's server is, for the SDK's update check.
 */
public class SdkUpdateLauncher {
	private Context context;
	private String serverAddress;
	private int serverPort;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setServerAddress(String address) {
		this.serverAddress = address;
	}

	public void setServerPort(int port) {
		this.serverPort = port;
	}
}
