package cn.com.ralvivan.sdkdefault.helper;

import android.graphics.Bitmap;

import com.senter.encryptjni.AESUtils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import cn.com.ralvivan.sdkdefault.bluetooth.BluetoothConnection;

/**
 * Commands for the USB reader and the framing around them. A reader reply starts with its total
 * length (2 bytes, little-endian), as UsbCardReader reads it.
 */
public final class CardCommandHelper {

	/**
	 * Pause between two commands, in milliseconds.
	 */
	public static int commandInterval = 250;

	public static byte[] selectCommand = new byte[0];
	public static byte[][] authCommands = new byte[0][];
	public static byte[][] readCommands = new byte[0][];
	public static byte[][] verifyCommands = new byte[0][];

	/**
	 * The command behind its total length: {0xA0, 0x01} gives {0x04, 0x00, 0xA0, 0x01}.
	 */
	public static byte[] wrapCommand(byte[] command) {
		byte[] length = BluetoothConnection.shortToBytes(command.length + 2);
		byte[] frame = Arrays.copyOf(length, command.length + 2);
		System.arraycopy(command, 0, frame, 2, command.length);
		return frame;
	}

	/**
	 * Cuts the 64-byte padding off a reply, keeping its length bytes; no reply gives an empty
	 * array.
	 */
	public static byte[] unwrapResponse(byte[] reply) {
		if (reply == null || reply.length < 2) {
			return new byte[0];
		}
		int length = BluetoothConnection.bytesToShort(reply) & 0xFFFF;
		return Arrays.copyOf(reply, Math.max(2, Math.min(length, reply.length)));
	}

	/**
	 * The data of an unwrapped reply as hex, "" when it carries none.
	 */
	public static String decodeBlock(byte[] response) {
		if (response == null || response.length <= 2) {
			return "";
		}
		return BluetoothConnection.bytesToHex(Arrays.copyOfRange(response, 2, response.length));
	}

	/**
	 * Decrypts one server frame (8-byte header with the LE length at 4..7, then the body) and
	 * returns the header with the new length followed by the plain body; null when the length
	 * doesn't match.
	 */
	public static byte[] decryptChunk(byte[] frame, AESUtils aesUtils, byte[] key) {
		if (frame == null || frame.length < 8) {
			return null;
		}
		int length = BluetoothConnection.bytesToInt(Arrays.copyOfRange(frame, 4, 8));
		if (length + 8 != frame.length) {
			return null;
		}
		byte[] plain = aesUtils.decrypt(key, Arrays.copyOfRange(frame, 8, frame.length), length);
		byte[] header = Arrays.copyOf(frame, 8);
		System.arraycopy(BluetoothConnection.intToBytes(plain.length), 0, header, 4, 4);
		return BluetoothConnection.concat(header, plain);
	}

	/**
	 * A frame is an error when it is missing or carries no body.
	 */
	public static boolean isError(byte[] frame) {
		return frame == null || frame.length <= 8;
	}

	public static String errorText(byte[] frame) {
		return frame == null ? "" : BluetoothConnection.bytesToHex(frame);
	}

	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return new byte[0];
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
