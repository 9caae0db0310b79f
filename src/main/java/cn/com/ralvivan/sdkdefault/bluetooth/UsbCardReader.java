/*
 * Exchanges 64-byte blocks with a USB card reader over bulk endpoints. The constructor opens the
 * device and claims its first interface. transceive sends one padded frame, reads the reply, and
 * appends further 64-byte blocks until the length given in the reply's first two bytes is covered.
 * state is only a flag: open and close set it, transceive sets it to CLOSE on errors, and no
 * method here checks it before transferring. closeConnection is the method that releases the USB
 * connection.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.util.Arrays;

public class UsbCardReader {
	private UsbManager usbManager = null;
	private UsbDevice usbDevice = null;
	private UsbDeviceConnection connection = null;
	private UsbInterface usbInterface = null;
	private UsbEndpoint inEndpoint = null;
	private UsbEndpoint outEndpoint = null;
	private volatile ReaderState state;

	/**
	 * USB阅读器构造函数
	 * @param usbManager
	 * @param device
	 */
	public UsbCardReader(UsbManager usbManager, UsbDevice device) {
		this.usbManager = usbManager;

		usbDevice = device;
		// 获取usb接口
		usbInterface = usbDevice.getInterface(0);
		// Endpoint 1 is used for sending and endpoint 0 for receiving, so interface 0 must have at
		// least two endpoints.
		outEndpoint = usbInterface.getEndpoint(1);
		inEndpoint = usbInterface.getEndpoint(0);
		int vendorID = usbDevice.getVendorId();
		int productID = usbDevice.getProductId();

		// 打开设备，获取 UsbDeviceConnection 对象，连接设备，用于后面的通讯
		connection = usbManager.openDevice(usbDevice);
		// Passing true claims the interface even if a kernel driver currently holds it.
		connection.claimInterface(usbInterface, true);

	}

	private void setState(ReaderState state) {
		synchronized (this) {
			this.state = state;
		}
	}

	/**
	 * 校验返回帧
	 * @param frame
	 * @return
	 */
	private boolean isRetryFrame(byte[] frame) {
		// Compares the first four bytes of a reply with two fixed patterns. A match makes
		// transceive set the state to CLOSE.
		boolean result = false;
		synchronized (this) {
			byte[] retry_frame = new byte[4];
			retry_frame[0] = (byte) 0x05;
			retry_frame[2] = (byte) 0x6D;
			byte[] retry_frame1 = new byte[4];
			retry_frame1[0] = (byte) 0x03;
			retry_frame1[2] = (byte) 0xF0;
			if (Arrays.equals(retry_frame, Arrays.copyOfRange(frame, 0, 4)) || Arrays.equals(retry_frame1, Arrays.copyOfRange(frame, 0, 4))) {
				result = true;
			}
		}
		return result;
	}

	private int bulkRead(byte[] data) {
		synchronized (this) {
			// Reads one block with a 3000 ms timeout and returns the byte count, which is negative
			// on failure.
			return connection.bulkTransfer(inEndpoint, data, data.length, 3000);
		}
	}

	/**
	 * 设备名
	 * @return USB设备名
	 */
	public final String getDeviceName() {
		return usbDevice.getDeviceName();
	}

	/**
	 * 获取Serial号
	 * @return Serial号
	 */
	public final String getSerial() {
		return connection.getSerial();
	}

	/**
	 * USB发送/接收
	 * @param send_frame 发送数据
	 * @return 接收数据
	 */
	public final byte[] transceive(byte[] send_frame) {
		synchronized (this) {
			Logger2.log("写卡指令:", BluetoothConnection.bytesToHex(send_frame));
			int tran_count = 0;
			byte[] buff = new byte[64];

			// Frames shorter than 64 bytes are zero-padded to a full block; a 5-byte frame goes
			// out as those 5 bytes followed by 59 zeros.
			if (send_frame.length < 64) {
				byte[] buffer = new byte[64];
				Arrays.fill(buffer, (byte) 0x00);
				for (int i = 0; i < send_frame.length; i++) {
					buffer[i] = send_frame[i];
				}
				send_frame = buffer;
			}

			Long t1 = System.nanoTime();

			Arrays.fill(buff, (byte) 0x00);
			// The write is tried up to three times. Any count other than exactly 64 counts as
			// failure, which sets the state to CLOSE and returns 64 zero bytes rather than null.
			tran_count = connection.bulkTransfer(outEndpoint, send_frame, send_frame.length, 3000);

			if (tran_count != 64) {
				tran_count = connection.bulkTransfer(outEndpoint, send_frame, send_frame.length, 3000);
			}
			if (tran_count != 64) {
				tran_count = connection.bulkTransfer(outEndpoint, send_frame, send_frame.length, 3000);
			}
			if (tran_count != 64) {
				// close only changes state. It takes the same monitor this method already holds,
				// which the same thread may reacquire.
				close();
				Logger2.log("USB写异常", tran_count + "");
				return buff;
			}

			byte[] data_compare_1 = Arrays.copyOfRange(send_frame, 0, 7);
			byte[] data_compare_2 = new byte[7];
			data_compare_2[0] = (byte) 0x40;
			data_compare_2[2] = (byte) 0xAA;
			data_compare_2[3] = (byte) 0xAA;
			data_compare_2[4] = (byte) 0xAA;
			data_compare_2[5] = (byte) 0x96;
			data_compare_2[6] = (byte) 0x69;
			// A frame whose first seven bytes match this fixed pattern is sent only: no reply is
			// read and null is returned.
			if (Arrays.equals(data_compare_1, data_compare_2)) {
				Logger2.log("SDK.DEVICE_LOG", "读卡成功，复位机器，不读了");
				return null;
			}

			int tran_count_recv = connection.bulkTransfer(inEndpoint, buff, buff.length, 3000);

			Long t2 = System.nanoTime();
			// Elapsed time is logged as whole milliseconds plus the leftover nanoseconds.
			Logger2.log("OTG操作时间", ((t2 - t1) / (1000 * 1000)) + "ms :" + ((t2 - t1) % (1000 * 1000)) + "指令:" + BluetoothConnection.bytesToHex(buff));

			// A negative count or a retry frame sets the state to CLOSE but does not stop the
			// method, which still parses and returns the buffer. Only an empty read returns null.
			if (tran_count_recv < 0) {
				close();
				Logger2.log("USB读卡器异常", tran_count_recv + "");
			} else if (tran_count_recv == 0) {
				Logger2.log("未接收到数据", "");
				return null;
			} else if (isRetryFrame(buff)) {
				close();
				Logger2.log("USB读卡器异常", "需要重试");
			}

			// 合并 因为USB一次只能接收64byte
			byte[] recv_data_1 = new byte[]{buff[0], buff[1]};
			// The first two bytes give the total reply length. If they give 150, 86 bytes remain,
			// so one block is read (22 left) and then another (-42 left), and 192 bytes are
			// returned. A failed read stops early with what was gathered. Whole 64-byte blocks are
			// appended whatever count each read reports.
			int DataLength = BluetoothConnection.bytesToShort(recv_data_1);
			int remainingDataLength = DataLength - 64;
			if (remainingDataLength > 0) {
				do {
					byte[] buffer = new byte[64];
					tran_count_recv = bulkRead(buffer);
					if (tran_count_recv <= 0) {
						break;
					}
					buff = BluetoothConnection.concat(buff, buffer);
					remainingDataLength -= 64;
				} while (remainingDataLength > 0);
			}
			return buff;
		}
	}

	/**
	 * 查询状态
	 * @return 连接状态
	 */
	public final ReaderState getState() {
		synchronized (this) {
			return this.state;
		}
	}

	/**
	 * 打开链接
	 */
	public final void open() {
		synchronized (this) {
			setState(ReaderState.OPEN);
		}
	}

	/**
	 * 关闭链接
	 */
	public final void close() {
		synchronized (this) {
			setState(ReaderState.CLOSE);
		}
	}

	/**
	 * 关闭链接
	 */
	public final void closeConnection() {
		synchronized (this) {
			// Releases the device connection that transceive and bulkRead use; close leaves that
			// connection open.
			connection.close();
		}
	}

}
