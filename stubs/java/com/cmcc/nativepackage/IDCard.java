// Stand-in for the CMCC_UNITDEVICE_PELVOBEX_U53 reader library's Java entry points (the native
// twin of com.cmcc.app.hhdnative.IDCard, plus setCardPower): talks to the Bluetooth reader in Java.
package com.cmcc.nativepackage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Base64;

import com.renletro.support.IdCardParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

/**
 * 0 is success. The reader answers READ with its total length (2 bytes, little-endian, counting
 * themselves) and the card's record: 256 bytes of UTF-16LE text in the ID-card layout, then the
 * photo. getIdCardInfo fills name, sex, nation (both as text), birth, address, number, authority,
 * period (from-to) and the new address, and the photo as Base64 text; -3 when the answer doesn't
 * hold a record.
 */
public class IDCard {
	public static final byte[] READ = {0x30, 0x01};
	private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final int[][] FIELDS = {{0, 30}, {30, 2}, {32, 4}, {36, 16}, {52, 70}, {122, 36},
			{158, 30}, {188, 16}, {220, 36}};
	private static BluetoothSocket socket;
	private static boolean powered;

	public static int setCardPower(int on, String macAddress) {
		powered = on == 1;
		return 0;
	}

	public static synchronized int openIDCard(int cardMode, String macAddress, String type) {
		try {
			socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress).createRfcommSocketToServiceRecord(SPP);
			socket.connect();
			return 0;
		} catch (IOException | IllegalArgumentException e) {
			socket = null;
			return -1;
		}
	}

	public static synchronized int initialIDCard() {
		return socket != null && powered ? 0 : -2;
	}

	public static synchronized int getIdCardInfo(String[] cardinfo, byte[] photoInfo) {
		try {
			socket.getOutputStream().write(READ);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			int length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
			if (length < 2 + 256) {
				return -3;
			}
			byte[] record = new byte[length - 2];
			in.readFully(record);
			for (int i = 0; i < FIELDS.length; i++) {
				cardinfo[i] = new String(record, FIELDS[i][0], FIELDS[i][1], Charset.forName("UTF-16LE")).trim();
			}
			Map<String, String> names = IdCardParser.parseIdCard(record, null);
			cardinfo[1] = names.get("ID_GENDER_NAME");
			cardinfo[2] = names.get("ID_NATION_NAME");
			cardinfo[7] = cardinfo[7] + "-" + new String(record, 204, 16, Charset.forName("UTF-16LE")).trim();
			byte[] photo = Base64.encode(record, 256, record.length - 256, Base64.NO_WRAP);
			System.arraycopy(photo, 0, photoInfo, 0, Math.min(photo.length, photoInfo.length));
			return 0;
		} catch (IOException | RuntimeException e) {
			return -3;
		}
	}

	public static synchronized int closeIDCard() {
		try {
			if (socket != null) {
				socket.close();
			}
			socket = null;
			return 0;
		} catch (IOException e) {
			return -4;
		}
	}

	public static int getIDCardVersion(byte[] version) {
		byte[] text = "stand-in 1.0".getBytes(Charset.forName("US-ASCII"));
		System.arraycopy(text, 0, version, 0, Math.min(text.length, version.length));
		return 0;
	}
}
