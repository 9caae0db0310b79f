// Stand-in for the Senter SDK's OTG reader implementation (loaded by ImplLoader).
package cn.com.ralvivan.sdkdefault.mediator;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import java.util.Arrays;

import cn.com.ralvivan.mediator.IOTGCardReader;
import cn.com.ralvivan.sdkdefault.bluetooth.BluetoothConnection;
import cn.com.ralvivan.sdkdefault.bluetooth.ReaderState;
import cn.com.ralvivan.sdkdefault.bluetooth.UsbCardReader;

/**
 * Reaches the card through a USB reader (VID/PID 2414/1539 or 4292/35355) over the SDK's own
 * UsbCardReader; the reader answers like the Bluetooth one: its total length (2 bytes,
 * little-endian, counting themselves), then the card's answer.
 */
public class OTGCardReaderImpl extends RelayReader implements IOTGCardReader {
	private UsbCardReader reader;

	public OTGCardReaderImpl(Handler handler, Context context) {
		super(handler, context);
	}

	@Override
	public boolean registerOTGCard() {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : manager.getDeviceList().values()) {
			if ((device.getVendorId() == 2414 && device.getProductId() == 1539)
					|| (device.getVendorId() == 4292 && device.getProductId() == 35355)) {
				if (!manager.hasPermission(device)) {
					return false;
				}
				reader = new UsbCardReader(manager, device);
				reader.open();
				return true;
			}
		}
		return false;
	}

	@Override
	byte[] exchange(byte[] command) {
		byte[] answer = reader.transceive(command);
		if (answer == null || reader.getState() != ReaderState.OPEN) {
			return null;
		}
		int total = BluetoothConnection.bytesToShort(answer) & 0xFFFF;
		return total < 2 || total > answer.length ? null : Arrays.copyOfRange(answer, 2, total);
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
