// Stand-in for the Senter SDK's Bluetooth reader implementation (loaded by ImplLoader).
package cn.com.ralvivan.sdkdefault.mediator;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;

import java.util.Arrays;

import cn.com.ralvivan.mediator.IBluetoothReader;
import cn.com.ralvivan.sdkdefault.bluetooth.BluetoothConnection;

/**
 * Reaches the card through a Bluetooth (SPP) reader. The reader answers a command with its total
 * length (2 bytes, little-endian, counting themselves) followed by the card's answer.
 */
public class BluetoothReaderImpl extends RelayReader implements IBluetoothReader {
	private BluetoothConnection connection;
	private boolean connected;

	public BluetoothReaderImpl(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	public boolean registerBlueCard(String address) {
		connection = new BluetoothConnection(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), handler);
		connected = connection.open();
		return connected;
	}

	@Override
	public boolean unRegisterBlueCard() {
		connected = false;
		return connection != null && connection.close();
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	byte[] exchange(byte[] command) {
		if (connection.write(command) != 144) {
			return null;
		}
		byte[] buffer = new byte[4096];
		byte[] answer = new byte[0];
		int total = -1;
		while (total < 0 || answer.length < total) {
			int count = connection.read(buffer);
			if (count <= 0) {
				return null;
			}
			answer = BluetoothConnection.concat(answer, Arrays.copyOf(buffer, count));
			if (total < 0 && answer.length >= 2) {
				total = BluetoothConnection.bytesToShort(answer) & 0xFFFF;
			}
		}
		return answer.length == total ? Arrays.copyOfRange(answer, 2, total) : null;
	}

	@Override
	public String readCard_Sync() {
		return relay();
	}

	@Override
	public void readCard() {
		relayInBackground();
	}
}
