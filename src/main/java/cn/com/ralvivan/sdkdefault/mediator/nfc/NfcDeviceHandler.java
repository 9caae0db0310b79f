/*
 * Runs a background thread that drives a USB identity-card reader and turns what it reads into a
 * result string. openUsbDevice finds a matching device and stores a UsbCardReader, and
 * recognizeCard or initSession resets the shared fields and restarts the session with a new
 * CardPollThread. Other threads then report progress through the shared stage, finished and
 * cardInfo fields. recognizeCard then blocks in buildResultJson, polling those fields until it can
 * return a stage code or a JSON document. Authentication frames are AES-encrypted with keyBytes
 * and given an 8-byte header, and unpackFrame reverses that layout. Progress and photo messages go
 * to the static messageHandler, which exists only once onLooperPrepared has run on this thread.
 */
package cn.com.ralvivan.sdkdefault.mediator.nfc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.ralvivan.mediator.OTGCardReader;
import cn.com.ralvivan.model.IdentityCardZ;
import cn.com.ralvivan.sdkdefault.bluetooth.BluetoothConnection;
import cn.com.ralvivan.sdkdefault.bluetooth.ReaderState;
import cn.com.ralvivan.sdkdefault.bluetooth.SocketConnection;
import cn.com.ralvivan.sdkdefault.bluetooth.UsbCardReader;
import cn.com.ralvivan.sdkdefault.helper.CardCommandHelper;
import cn.com.ralvivan.sdkdefault.listener.FrameListener;
import cn.com.shptbm.idcr.DecodeWlt;

import com.senter.encryptjni.AESUtils;
import com.senter.encryptjni.RSAUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NfcDeviceHandler extends HandlerThread
{
	/**
	 * Passes 10 as the HandlerThread priority and starts the thread at once, so messageHandler
	 * stays null until the new thread has prepared its looper.
	 */
	public NfcDeviceHandler(Handler handler, Context paramContext)
	{
		super("NFCDevice Handler", 10);
		this.callbackHandler = handler;
		context = paramContext;
		start();
	}

	/**
	 * Static entry point so that other classes in the package can post a progress message for a
	 * given handler.
	 */
	static void notifyOrderProgress(NfcDeviceHandler deviceHandler, boolean flag)
	{
		deviceHandler.sendOrderMessage(flag);
	}

	/**
	 * Posts twice order_times as the progress value. Starting from 1 (set by initSession), the
	 * posted values run 6, 10, … 98. The next step gives 51, and 102 is over 100, so order_times
	 * drops to 48 and 96 is posted. From 48 the next step gives 50, which posts 100, unless flag
	 * is true, in which case 96 is posted again.
	 */
	private void sendOrderMessage(boolean flag)
	{
		// Locking on this keeps the read-increment-write of order_times and the cap check together
		// when several threads report progress.
		synchronized (this)
		{
			order_times += 2;
			Message localMessage = new Message();
			localMessage.what = 20000002;
			if (order_times << 1 > 100)
			{
				order_times = 48;
				Logger2.log("SENTER.DEVICE_LOG", String.format(">100 order_times= %d", Integer.valueOf(order_times)));
			}
			if (flag && order_times << 1 >= 100)
				order_times = 48;
			localMessage.obj = Integer.valueOf(order_times << 1);
			Logger2.log("SENTER.DEVICE_LOG", String.format(" order_times= %d", Integer.valueOf(order_times)));
			messageHandler.sendMessage(localMessage);
		}
	}

	// Writes the WLT photo data to a file, converts it to a bitmap and posts the result.
	static void decodePhoto(NfcDeviceHandler deviceHandler, byte[] photoData)
	{
		// Null data or data shorter than 1024 bytes does nothing, and no message is posted for it.
		if (photoData != null && photoData.length >= 1024)
		{
			// Both files have fixed names in the app's private files directory, so overlapping
			// calls would write over each other's files.
			File wltFile = deviceHandler.context.getFileStreamPath("image.wlt");
			File bmpFile = deviceHandler.context.getFileStreamPath("image.bmp");
			String wltPath = wltFile.getAbsolutePath();
			String bmpPath = bmpFile.getAbsolutePath();
			DecodeWlt decoder = new DecodeWlt();
			FileOutputStream stream = null;
			try
			{
				stream = new FileOutputStream(wltPath);
				stream.write(photoData);
				stream.close();
				// Only a result above zero is treated as a successful conversion and leads to a
				// photo message.
				int result = decoder.Wlt2Bmp(wltPath, bmpPath);
				System.out.println("result=" + result);
				try
				{
					// Blocks the calling thread for one second before the bitmap is read; an
					// interruption is only printed and does not stop the method.
					Thread.sleep(1000L);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				Log.i("result", "" + result);
				if (result > 0)
				{
					Message message = new Message();
					message.what = 40000004;
					// The decoded bitmap is turned into bytes by the helper and posted to the
					// static handler with code 40000004.
					message.obj = CardCommandHelper.bitmapToBytes(BitmapFactory.decodeFile(bmpPath));
					messageHandler.sendMessage(message);
				}
				// Both temporary files are removed after a decode attempt whether or not it
				// succeeded; the delete outcome is only logged.
				File wlt = new File(wltPath);
				if (wlt.isFile() && wlt.exists())
				{
					if (wlt.delete())
						Logger2.log("SENTER.DEVICE_LOG", "");
					else
						Logger2.log("SENTER.DEVICE_LOG", "");
				}
				File bmp = new File(bmpPath);
				if (bmp.isFile() && bmp.exists())
				{
					if (bmp.delete())
						Logger2.log("SENTER.DEVICE_LOG", "");
					else
						Logger2.log("SENTER.DEVICE_LOG", "");
				}
			}
			catch (Exception e)
			{
				// On any exception the stage becomes 5, and a zero-filled 1024-byte array is
				// posted under the same code, so the receiver still gets a photo message.
				deviceHandler.stage = 5;
				byte[] emptyPhoto = new byte[1024];
				Arrays.fill(emptyPhoto, (byte) 0);
				Message message = new Message();
				message.what = 40000004;
				message.obj = emptyPhoto;
				if (messageHandler != null)
					messageHandler.sendMessage(message);
			}
			finally
			{
				// Covers the case where write throws before the close inside the try block; an
				// error from this second close is ignored.
				if (stream != null)
				{
					try
					{
						stream.close();
					}
					catch (IOException e)
					{
					}
				}
			}
		}
	}

	// Builds the encrypted authentication frame into resultBytes.
	static boolean buildAuthFrame(NfcDeviceHandler deviceHandler)
	{
		boolean built = false;
		if (deviceHandler.simSerial == null && deviceHandler.simSerial.length() <= 0)
		{
			built = false;
		}
		else
		{
			// Needs usbSession to be set, which only openUsbDevice does.
			String deviceName = deviceHandler.usbSession.getDeviceName();
			byte[] nameBytes = deviceName.getBytes();
			// Each variable-length field is written as a length from shortToBytes followed by its
			// bytes.
			byte[] nameLength = BluetoothConnection.shortToBytes(nameBytes.length);
			byte[] uidLength = BluetoothConnection.shortToBytes(deviceHandler.uidBytes.length);
			// A frame is built only when the last byte of responseBytes is nonzero; that flag byte
			// is then left out of the response field.
			if (deviceHandler.responseBytes == null
					|| deviceHandler.responseBytes[deviceHandler.responseBytes.length - 1] != 0)
			{
				Logger2.log("SENTER.STAGE_LOG", deviceName);
				String upperName = deviceName.toUpperCase();
				// The upper-cased device name chooses the static
				// CardCommandHelper.commandInterval, either 250 or 80, and this choice affects
				// every later command sent through the helper.
				if (!upperName.contains("710__") && !upperName.contains("") && !upperName.contains("")
						&& !upperName.contains("") && !upperName.contains("") && !upperName.contains("")
						&& !upperName.contains(""))
					CardCommandHelper.commandInterval = 250;
				else
					CardCommandHelper.commandInterval = 80;
				byte[] simBytes = deviceHandler.simSerial.getBytes();
				byte[] prefix = {};
				// A missing IMEI becomes an empty field, which has only a zero length prefix.
				if (deviceHandler.imei == null)
					deviceHandler.imei = "";
				byte[] imeiBytes = deviceHandler.imei.getBytes();
				byte[] simField = BluetoothConnection.concat(BluetoothConnection.shortToBytes(simBytes.length), simBytes);
				byte[] imeiField = BluetoothConnection.concat(BluetoothConnection.shortToBytes(imeiBytes.length), imeiBytes);
				// Drops the trailing flag byte that was checked above.
				byte[] response = Arrays.copyOfRange(deviceHandler.responseBytes, 0, deviceHandler.responseBytes.length - 1);
				byte[] responseLength = BluetoothConnection.shortToBytes(response.length);
				byte[] suffix = {};
				byte[] nameField = BluetoothConnection.concat(nameLength, nameBytes);
				byte[] uidField = BluetoothConnection.concat(uidLength, deviceHandler.uidBytes);
				byte[] responseField = BluetoothConnection.concat(responseLength, response);
				byte[] extraBytes = {};
				// An empty extraData string still adds a zero length prefix, so the receiver
				// always finds six fields.
				if (deviceHandler.extraData.length() > 0)
					extraBytes = deviceHandler.extraData.getBytes();
				byte[] extraField = BluetoothConnection.concat(BluetoothConnection.shortToBytes(extraBytes.length), extraBytes);
				// The payload order is SIM serial, IMEI, device name, UID, response and extra
				// data, each prefixed by its length; the empty prefix and suffix arrays add
				// nothing.
				byte[] payload = BluetoothConnection.concat(BluetoothConnection.concat(BluetoothConnection.concat(
						BluetoothConnection.concat(BluetoothConnection.concat(BluetoothConnection.concat(
								BluetoothConnection.concat(prefix, simField), imeiField), nameField), uidField),
						responseField), extraField), suffix);
				// keyBytes must hold the session key before this call; unpackFrame uses the same
				// key to decrypt replies.
				byte[] encrypted = deviceHandler.aesUtils.encrypt(deviceHandler.keyBytes, payload, payload.length);
				byte[] encryptedLength = BluetoothConnection.intToBytes(encrypted.length);
				// The frame is four fixed header bytes, then the ciphertext length from intToBytes
				// in bytes 4 to 7, then the ciphertext. For example, 48 bytes of ciphertext give a
				// 56-byte frame with 48 stored at offset 4.
				deviceHandler.resultBytes = new byte[encrypted.length + 8];
				deviceHandler.resultBytes[0] = 2;
				deviceHandler.resultBytes[1] = 0;
				deviceHandler.resultBytes[2] = 2;
				deviceHandler.resultBytes[3] = 32;
				System.arraycopy(encryptedLength, 0, deviceHandler.resultBytes, 4, encryptedLength.length);
				System.arraycopy(encrypted, 0, deviceHandler.resultBytes, 8, encrypted.length);
				built = true;
			}
		}
		// True means resultBytes now holds a complete frame; false leaves resultBytes unchanged.
		return built;
	}

	/**
	 * Needs a usbSession from openUsbDevice. Each call starts another CardPollThread, including
	 * calls made while an earlier one is still running.
	 */
	final void restartSession()
	{
		this.usbSession.open();
		startPollThread();
	}

	/**
	 * The channel is cleared even when disconnect throws, so a second call does nothing.
	 */
	final void releaseCardChannel()
	{
		synchronized (this)
		{
			try
			{
				Logger2.log("SENTER.STAGE_LOG", "");
				if (cardChannel != null)
					cardChannel.disconnect();
			}
			catch (IOException localIOException)
			{
				localIOException.printStackTrace();
			}
			cardChannel = null;
		}
	}

	/**
	 * The field is nulled in every case, so openUsbDevice must run again before restartSession. A
	 * repeat call on a null session is caught by the catch block.
	 */
	final void closeUsbSession()
	{
		try
		{
			usbSession.close();
			usbSession.closeConnection();
		}
		catch (Exception e)
		{
			Logger2.log("SENTER.STAGE_LOG", "");
		}
		usbSession = null;
	}

	private void startPollThread()
	{
		synchronized (this)
		{
			new CardPollThread(this).start();
		}
	}

	/**
	 * Sends the select command and discards the reply, closing the session if the reader reports
	 * CLOSE; the return value is always 0.
	 */
	private int readAndCheckStatus()
	{
		byte[] arrayOfByte = CardCommandHelper.wrapCommand(CardCommandHelper.selectCommand);
		CardCommandHelper.unwrapResponse(usbSession.transceive(arrayOfByte));
		if (usbSession.getState() == ReaderState.CLOSE)
		{
			closeUsbSession();
		}
		return 0;
	}

	public final void setStatusCode(int paramInt)
	{
		this.statusCode = paramInt;
	}

	public final void onReaderStatus(OTGCardReader.READER_STATUS paramREADER_STATUS)
	{
	}

	public final void setResultText(String paramString)
	{
		this.resultText = paramString;
	}

	/**
	 * Takes the first attached device that matches either vendor/product pair. It returns false
	 * when there is no USB service, no device list, no match or no permission yet.
	 */
	public final boolean openUsbDevice()
	{
		boolean openSuccess;
		synchronized (this)
		{
			UsbManager usbManager = (UsbManager) this.context.getSystemService("usb");
			if (usbManager != null)
			{
				HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
				if (deviceList != null)
				{
					Iterator<UsbDevice> localIterator = deviceList.values().iterator();
					UsbDevice usbDevice = null;
					while (localIterator.hasNext())
					{
						UsbDevice candidate = localIterator.next();
						if ((candidate.getVendorId() == 2414 && candidate.getProductId() == 1539)
								|| (candidate.getVendorId() == 4292 && candidate.getProductId() == 35355))
						{
							usbDevice = candidate;
							break;
						}
					}
					if (usbDevice == null)
					{
						openSuccess = false;
					}
					else if (!usbManager.hasPermission(usbDevice))
					{
						// Asks for permission through a broadcast limited to this app's package
						// and returns false, so the caller has to call again after the user grants
						// access.
						usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(this.context, 0,
								new Intent("android.hardware.usb.action.USB_DEVICE_ATTACHED").setPackage(this.context.getPackageName()), 0));
						openSuccess = false;
					}
					else if (usbManager.hasPermission(usbDevice))
					{
						// Only this branch stores a session, and later reads and writes use that
						// session.
						this.usbSession = new UsbCardReader(usbManager, usbDevice);
						openSuccess = true;
					}
					else
					{
						openSuccess = false;
					}
				}
				else
				{
					openSuccess = false;
				}
			}
			else
			{
				openSuccess = false;
			}
		}
		return openSuccess;
	}

	/**
	 * Runs a hex command script on the card, then one more command built from paramString1. It
	 * returns true only if the final reply reads 9000, and every return path closes the USB
	 * session.
	 */
	public final boolean runAuthScript(String paramString1, String paramString2)
	{
		int i = 2;
		boolean result = false;
		// After "+86" is removed, each character pair is swapped. For example, "ab12" becomes
		// "ba21". With an odd length the last character is dropped, so "abc" becomes "ba".
		String str3 = "" + paramString2.replace("+86", "") + "";
		int j = str3.length() / 2;
		String str1 = "";
		// swap the two characters of every pair
		for (int k = 0; k < j; k++)
		{
			str1 = str1 + str3.substring(1, 2) + str3.substring(0, 1);
			str3 = str3.substring(2);
		}
		// Text before the first "!" is skipped. Each later segment has the form
		// "command,…,,expected". For example, "00A4,x,,9000" sends bytes 00 A4 and expects 9000.
		String[] arrayOfString = ("" + str1 + "").split("!");
		for (int m = 1; m < arrayOfString.length; m++)
		{
			String str5 = arrayOfString[m];
			int n = str5.indexOf(",,");
			if (-1 == n)
			{
				Log.d("", "");
				closeUsbSession();
				return result;
			}
			String str6 = str5.substring(n + 2).trim();
			String str7 = str5.substring(0, n);
			int i1 = str7.indexOf(",");
			if (-1 == i1)
			{
				Log.d("", "写卡脚本格式解析脚本命令错误！");
				closeUsbSession();
				return result;
			}
			String command = str7.substring(0, i1);
			// The command must have an even number of hex digits, because the loop reads two
			// characters at a time.
			byte[] arrayOfByte2 = new byte[command.length() / 2];
			int i9 = 0;
			for (int i8 = 0; i8 < command.length(); i8 += 2)
			{
				arrayOfByte2[i9] = (byte) Integer.parseInt(command.substring(i8, i8 + 2), 16);
				i9++;
			}
			Logger2.log("SENTER.DEVICE_LOG", "bsendzhiling:" + BluetoothConnection.bytesToHex(arrayOfByte2));
			byte[] arrayOfByte3 = CardCommandHelper.wrapCommand(arrayOfByte2);
			byte[] arrayOfByte4 = CardCommandHelper.unwrapResponse(this.usbSession.transceive(arrayOfByte3));
			Logger2.log("SENTER.DEVICE_LOG", "get:" + BluetoothConnection.bytesToHex(arrayOfByte4));
			if (this.usbSession.getState() == ReaderState.CLOSE)
			{
				closeUsbSession();
				return result;
			}
			String str8 = "";
			// The first two bytes of the unwrapped reply are skipped before the rest is formatted
			// into text.
			for (int i11 = 2; i11 < arrayOfByte4.length; i11++)
			{
				String str13 = String.format("", Byte.valueOf(arrayOfByte4[i11]));
				str8 = str8 + str13;
			}
			// Waits 20 ms after each command before the next one is sent.
			SystemClock.sleep(20L);
			Logger2.log("SENTER.DEVICE_LOG", "str8:" + str8);
			// With an expected value, the reply text is joined without spaces and must match
			// exactly. Without one, only the first two characters of the reply are checked.
			if (!"".equals(str6))
			{
				String[] arrayOfString2 = str8.split(" ");
				String str9 = "";
				for (int i12 = 0; i12 < arrayOfString2.length; i12++)
				{
					str9 = (str9 + arrayOfString2[i12]).trim();
				}
				if (!str9.equals(str6))
				{
					closeUsbSession();
					return result;
				}
			}
			else if (!"".equals(str8.substring(0, 2).toUpperCase()))
			{
				closeUsbSession();
				return result;
			}
		}
		// Prefixes "809" and swaps each pair. For example, paramString1 "1234567" gives
		// "8091234567", which becomes "0819325476". paramString1 must therefore have an odd
		// length, or substring runs past the end.
		String str17 = "809" + paramString1;
		String swapped = "";
		for (int i3 = 0; i3 < str17.length(); i3 += 2)
		{
			String str18 = str17.substring(i3, i3 + 2);
			String str19 = str18.substring(0, 1);
			String str20 = str18.substring(1, 2);
			swapped = swapped + str20 + str19;
		}
		String imsiString = "" + swapped + swapped;
		Logger2.log("SENTER.DEVICE_LOG", "IMSI String:" + imsiString);
		byte[] arrayOfByte9 = new byte[imsiString.length() / 2];
		int i6 = 0;
		for (int i5 = 0; i5 < imsiString.length(); i5 += 2)
		{
			arrayOfByte9[i6] = (byte) Integer.parseInt(imsiString.substring(i5, i5 + 2), 16);
			i6++;
		}
		Logger2.log("SENTER.DEVICE_LOG", "IMSI bsendzhiling:" + BluetoothConnection.bytesToHex(arrayOfByte9));
		byte[] arrayOfByte1 = CardCommandHelper.wrapCommand(arrayOfByte9);
		byte[] arrayOfByte10 = CardCommandHelper.unwrapResponse(this.usbSession.transceive(arrayOfByte1));
		Logger2.log("SENTER.DEVICE_LOG", "get:" + BluetoothConnection.bytesToHex(arrayOfByte10));
		if (this.usbSession.getState() == ReaderState.CLOSE)
		{
			closeUsbSession();
			return result;
		}
		String str22 = "";
		// Starts at index 2, skipping the first two reply bytes as in the script loop.
		for (; i < arrayOfByte10.length; i++)
		{
			String str23 = String.format("", Byte.valueOf(arrayOfByte10[i]));
			str22 = str22 + str23;
		}
		SystemClock.sleep(20L);
		Logger2.log("SENTER.DEVICE_LOG", "str8:" + str22);
		if (!str22.equals("9000"))
		{
			closeUsbSession();
			return result;
		}
		closeUsbSession();
		return true;
	}

	/**
	 * Expects at least 8 bytes and reads the declared body length from bytes 4 to 7. If the input
	 * is shorter than the declared length, the method returns null.
	 */
	public final byte[] unpackFrame(byte[] paramArrayOfByte)
	{
		int i = BluetoothConnection.bytesToInt(new byte[]
		{ paramArrayOfByte[4], paramArrayOfByte[5], paramArrayOfByte[6], paramArrayOfByte[7] });
		byte[] arrayOfByte4 = new byte[8];
		System.arraycopy(paramArrayOfByte, 0, arrayOfByte4, 0, 8);
		byte[] arrayOfByte1;
		// For an exact-length frame, the body is decrypted and the header's length is rewritten.
		// For example, a 56-byte frame declaring 48 that decrypts to 40 bytes is returned as 48
		// bytes, with 40 at offset 4.
		if (i + 8 == paramArrayOfByte.length)
		{
			byte[] arrayOfByte3 = new byte[i];
			System.arraycopy(paramArrayOfByte, 8, arrayOfByte3, 0, i);
			byte[] decrypted = this.aesUtils.decrypt(this.keyBytes, arrayOfByte3, arrayOfByte3.length);
			byte[] arrayOfByte6 = BluetoothConnection.intToBytes(decrypted.length);
			System.arraycopy(arrayOfByte6, 0, arrayOfByte4, 4, arrayOfByte6.length);
			arrayOfByte1 = BluetoothConnection.concat(arrayOfByte4, decrypted);
		}
		else
		{
			arrayOfByte1 = null;
			// two frames arrived together: decrypt both and keep the one without an error
			if (i + 8 < paramArrayOfByte.length)
			{
				byte[] arrayOfByte5 = Arrays.copyOfRange(paramArrayOfByte, 0, i + 8);
				byte[] arrayOfByte3 = Arrays.copyOfRange(paramArrayOfByte, i + 8, paramArrayOfByte.length);
				arrayOfByte1 = CardCommandHelper.decryptChunk(arrayOfByte5, this.aesUtils, this.keyBytes);
				byte[] secondFrame = CardCommandHelper.decryptChunk(arrayOfByte3, this.aesUtils, this.keyBytes);
				// If both frames are errors, lastErrorText keeps the second frame's text because
				// it is assigned last. The second frame is returned only when the first is an
				// error.
				if (CardCommandHelper.isError(arrayOfByte1))
					this.lastErrorText = CardCommandHelper.errorText(arrayOfByte1);
				if (CardCommandHelper.isError(secondFrame))
					this.lastErrorText = CardCommandHelper.errorText(secondFrame);
				if (CardCommandHelper.isError(arrayOfByte1))
					arrayOfByte1 = secondFrame;
			}
		}
		return arrayOfByte1;
	}

	/**
	 * Returns 0 when every check passes, 1 when the read check fails, and -1 when the reader
	 * closes, the block is blank or the verify check fails. The session is closed on every return.
	 */
	public final int checkCardBlocks(byte[] paramArrayOfByte)
	{
		int i = 0;
		// This local variable hides the field of the same name, so the field is not changed here.
		byte[] resultBytes = null;
		// Every auth command is sent in order, and only the last reply is kept for decoding.
		for (int m = 0; m < CardCommandHelper.authCommands.length; m++)
		{
			byte[] arrayOfByte2 = CardCommandHelper.wrapCommand(CardCommandHelper.authCommands[m]);
			resultBytes = CardCommandHelper.unwrapResponse(this.usbSession.transceive(arrayOfByte2));
			if (this.usbSession.getState() == ReaderState.CLOSE)
			{
				closeUsbSession();
				i = -1;
				return i;
			}
		}
		String str2 = CardCommandHelper.decodeBlock(resultBytes);
		// A block that is empty or contains eight zeros counts as blank. A non-blank block is
		// copied into the caller's array, which must be at least as long as the block.
		if (str2.indexOf("00000000") < 0 && str2.length() != 0)
		{
			byte[] arrayOfByte1 = str2.getBytes();
			System.arraycopy(arrayOfByte1, 0, paramArrayOfByte, 0, arrayOfByte1.length);
			byte[] readResponse = null;
			for (int n = 0; n < CardCommandHelper.readCommands.length; n++)
			{
				byte[] arrayOfByte2 = CardCommandHelper.wrapCommand(CardCommandHelper.readCommands[n]);
				readResponse = CardCommandHelper.unwrapResponse(this.usbSession.transceive(arrayOfByte2));
				if (this.usbSession.getState() == ReaderState.CLOSE)
				{
					closeUsbSession();
					return -1;
				}
			}
			String str3 = "";
			for (int i7 = 2; i7 < readResponse.length; i7++)
			{
				String str7 = String.format("", Byte.valueOf(readResponse[i7]));
				str3 = str3 + str7;
			}
			// The reply must be 22 hex characters: 18 for the id, which must be all F, and 4 for
			// the status, which must be 9000.
			if (str3.length() != 22)
			{
				readAndCheckStatus();
				closeUsbSession();
				return 1;
			}
			String cardId = str3.substring(0, 18);
			String status = str3.substring(18, 22);
			if (!"FFFFFFFFFFFFFFFFFF".equalsIgnoreCase(cardId))
			{
				readAndCheckStatus();
				closeUsbSession();
				return 1;
			}
			if (!"9000".equalsIgnoreCase(status))
			{
				readAndCheckStatus();
				closeUsbSession();
				return 1;
			}
			byte[] verifyResponse = null;
			// The verify commands go through the same 22-character check, but failure here returns
			// -1 instead of 1.
			for (int m = 0; m < CardCommandHelper.verifyCommands.length; m++)
			{
				byte[] arrayOfByte3 = CardCommandHelper.wrapCommand(CardCommandHelper.verifyCommands[m]);
				verifyResponse = CardCommandHelper.unwrapResponse(this.usbSession.transceive(arrayOfByte3));
				if (this.usbSession.getState() == ReaderState.CLOSE)
				{
					closeUsbSession();
					return -1;
				}
			}
			readAndCheckStatus();
			String str4 = "";
			for (int i12 = 2; i12 < verifyResponse.length; i12++)
			{
				String str7 = String.format("", Byte.valueOf(verifyResponse[i12]));
				str4 = str4 + str7;
			}
			if (str4.length() != 22)
			{
				closeUsbSession();
				return -1;
			}
			String str5 = str4.substring(0, 18);
			String str6 = str4.substring(18, 22);
			if (!"FFFFFFFFFFFFFFFFFF".equalsIgnoreCase(str5))
			{
				closeUsbSession();
				return -1;
			}
			if (!"9000".equalsIgnoreCase(str6))
			{
				closeUsbSession();
				return -1;
			}
			closeUsbSession();
			return i;
		}
		closeUsbSession();
		i = -1;
		return i;
	}

	/**
	 * Resets the state and stage (to -2) and reads the SIM serial and device id through
	 * TelephonyManager. It then restarts the session and blocks in buildResultJson, for about 30
	 * seconds at most.
	 */
	public final String recognizeCard()
	{
		this.finished = false;
		this.stage = -2;
		if (this.rsaUtils == null)
			this.rsaUtils = new RSAUtils();
		if (this.aesUtils == null)
			this.aesUtils = new AESUtils();
		this.order_times = 1;
		// maxRetries is static, so resetting it affects every instance.
		maxRetries = 3;
		this.cardSeen = false;
		this.stageFailed = false;
		this.authReady = false;
		this.simSerial = ((TelephonyManager) this.context.getSystemService("phone")).getSimSerialNumber();
		if ((this.simSerial == null) || (this.simSerial.length() <= 0))
			this.simSerial = "";
		this.imei = ((TelephonyManager) this.context.getSystemService("phone")).getDeviceId();
		restartSession();
		return buildResultJson();
	}

	public final void setExtraData(String paramString)
	{
		this.extraData = paramString;
	}

	/**
	 * Does the same reset as recognizeCard but leaves stage and finished alone and does not wait
	 * for a result.
	 */
	public final void initSession()
	{
		if (this.rsaUtils == null)
			this.rsaUtils = new RSAUtils();
		if (this.aesUtils == null)
			this.aesUtils = new AESUtils();
		this.order_times = 1;
		maxRetries = 3;
		this.cardSeen = false;
		this.stageFailed = false;
		this.authReady = false;
		this.simSerial = ((TelephonyManager) this.context.getSystemService("phone")).getSimSerialNumber();
		if ((this.simSerial == null) || (this.simSerial.length() <= 0))
			this.simSerial = "";
		this.imei = ((TelephonyManager) this.context.getSystemService("phone")).getDeviceId();
		restartSession();
	}

	public final int getStatusCode()
	{
		return this.statusCode;
	}

	public final String getResultText()
	{
		return this.resultText;
	}

	public final String getFilesPath()
	{
		return context.getApplicationContext().getFilesDir().getAbsolutePath();
	}

	/**
	 * Polls every 250 ms. Stage 1, 2 or -1 ends the wait early. The 121st pass, about 30.25
	 * seconds in, returns the timeout text built from 3. A finished run with a nonzero stage
	 * returns text for that stage, while stage 0 returns the card data as JSON.
	 */
	public final String buildResultJson()
	{
		int waitCount = 0;
		String str1;
		// poll every 250 ms, at most 120 times, until the reading finishes
		while (!this.finished)
		{
			SystemClock.sleep(250L);
			Logger2.log("SENTER.STAGE_LOG", "" + this.stage);
			if (this.stage == 1 || this.stage == 2 || this.stage == -1)
			{
				str1 = String.format("", Integer.valueOf(this.stage));
				return str1;
			}
			if (++waitCount > 120)
			{
				str1 = String.format("", Integer.valueOf(3));
				return str1;
			}
		}
		Logger2.log("SENTER.STAGE_LOG", "" + this.stage);
		if (this.stage != 0)
		{
			str1 = String.format("", Integer.valueOf(this.stage));
		}
		else
		{
			JSONObject object = new JSONObject();
			try
			{
				object.put("address", this.cardInfo.address);
				// Byte arrays are written one element at a time as JSON numbers; a null array
				// becomes an empty JSON array.
				JSONArray localJSONArray1 = new JSONArray();
				if (this.cardInfo.avatar != null)
				{
					int k = this.cardInfo.avatar.length;
					for (int n = 0; n < k; n++)
					{
						localJSONArray1.put(this.cardInfo.avatar[n]);
					}
				}
				object.put("avatar", localJSONArray1);
				object.put("birth", this.cardInfo.birth);
				object.put("cardNo", this.cardInfo.cardNo);
				object.put("", this.cardInfo.dn);
				object.put("ethnicity", this.cardInfo.ethnicity);
				object.put("name", this.cardInfo.name);
				object.put("period", this.cardInfo.period);
				object.put("SAMID", this.cardInfo.SAMID);
				object.put("", this.cardInfo.sex);
				object.put("authority", this.cardInfo.authority);
				JSONArray localJSONArray3 = new JSONArray();
				if (this.cardInfo.originalBytes != null)
				{
					int i1 = this.cardInfo.originalBytes.length;
					for (int i3 = 0; i3 < i1; i3++)
					{
						localJSONArray3.put(this.cardInfo.originalBytes[i3]);
					}
				}
				object.put("originalBytes", localJSONArray3);
				object.put("originalString", this.cardInfo.originalString);
				object.put("checkcode", this.cardInfo.checkcode);
				object.put("Uuid", this.cardInfo.Uuid);
				object.put("TimeTag", this.cardInfo.TimeTag);
				object.put("SignStr", this.cardInfo.SignStr);
				JSONArray localJSONArray4 = new JSONArray();
				if (this.cardInfo.picwlt != null)
				{
					int i4 = this.cardInfo.picwlt.length;
					for (int i5 = 0; i5 < i4; i5++)
					{
						localJSONArray4.put(this.cardInfo.picwlt[i5]);
					}
				}
				object.put("", localJSONArray4);
				this.jsonResult = object.toString();
				// callbackHandler gets 30000003 when the JSON has at least two characters, and
				// 90000009 otherwise.
				if ((this.jsonResult != null) && (this.jsonResult.length() >= 2))
				{
					if (this.callbackHandler != null)
						this.callbackHandler.sendEmptyMessage(30000003);
				}
				else if (this.callbackHandler != null)
				{
					this.callbackHandler.sendEmptyMessage(90000009);
				}
				str1 = this.jsonResult;
			}
			catch (JSONException localJSONException)
			{
				Logger2.log("test", localJSONException.toString());
				Logger2.log("SENTER.STAGE_LOG", this.jsonResult);
				// A JSON error returns "4" instead of card data.
				str1 = "4";
			}
		}
		return str1;
	}

	@Override
	protected final void onLooperPrepared()
	{
		super.onLooperPrepared();
		// Runs on this thread before its loop starts, so messages posted to messageHandler are
		// handled here. Because the field is static, a newer instance replaces it for all.
		messageHandler = new DeviceMessageHandler(this, getLooper());
	}

	RSAUtils rsaUtils = null;
	AESUtils aesUtils = null;
	String resultText;
	int statusCode;
	Context context;
	String extraData = "";
	/**
	 * Field initializers run before the constructor body, so this callback gets the instance
	 * before context and callbackHandler are assigned.
	 */
	FrameListener callback = new ReaderCallbackImpl(this);
	static Handler messageHandler;
	Handler callbackHandler;
	private String jsonResult;
	SocketConnection cardChannel = null;
	byte[] sendBytes;
	byte[] resultBytes;
	byte[] responseBytes;
	byte[] scriptBytes;
	/**
	 * Key used by buildAuthFrame to encrypt and by unpackFrame to decrypt; both need the same 32
	 * bytes.
	 */
	byte[] keyBytes = new byte[32];
	/**
	 * Added to the auth payload with a length prefix, so its full nine bytes are always sent.
	 */
	byte[] uidBytes = new byte[9];
	byte[] ivBytes = new byte[16];
	UsbCardReader usbSession = null;
	String lastErrorText = "";
	boolean cardSeen = false;
	boolean stageFailed = false;
	boolean authReady = false;
	IdentityCardZ cardInfo = new IdentityCardZ();
	boolean finished = false;
	static int maxRetries = 3;
	/**
	 * Written by other threads while buildResultJson polls it. 0 means success, 5 means a failed
	 * photo decode, and -2 is set at the start of recognizeCard.
	 */
	volatile int stage = 0;
	volatile int order_times = 0;
	String simSerial = "";
	String imei = "";
}
