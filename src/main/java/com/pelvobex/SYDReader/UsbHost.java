/*
 * Sends and receives reader frames over USB through one of two backends chosen by the static
 * connectionMode: Device when 1, the serial object when 0. send copies the data, writes it through
 * the selected backend and treats a negative or short write as an error, which reportError marks
 * as closed and posts to the Handler as message 7. receive reads one frame through receiveFrame
 * from a 4096-byte ring of received bytes, delimited by a 0x04 header and a 0x06 tail.
 */
package com.pelvobex.SYDReader;

import android.os.Handler;
import android.os.SystemClock;

import com.pelvobex.device.Device;

/**
 * USB OTG 通用串口类
 */
public class UsbHost {
	private static final int BUFFER_SIZE = 4096;
	private int readPos;
	private ReaderListener listener;
	private int available;

	private boolean closed;
	private byte[] rxBuffer;

	private c.a.a.a.b_2 serial;
	/**
	 * Static, so the backend choice is shared by every UsbHost; -1 means none, and send then
	 * fails.
	 */
	private static int connectionMode = -1;	//0:串口对象，1：Device  默认==-1
	private Handler handler;

	/**
	 * report error to user
	 */
	private void reportError(String message) {
		// Marks the object closed and, when a Handler is set, posts message 7 carrying the text.
		closed = true;
		if (handler != null)
			handler.obtainMessage(7, message).sendToTarget();
	}

	/**
	 * 读取下一个可用的字节
	 * @param b  用来接收读到的字节
	 * @return  如果有读到有效字节，返回true，否则返回false
	 */
	private boolean readNextByte(byte [] b) {
		boolean ok = false;
		if (available != 0) {
			b[0] = rxBuffer[readPos++];
			readPos %= BUFFER_SIZE;
			available--;
			ok = true;
		}
		return ok;
	}

	public void setListener(ReaderListener listener) {
		this.listener = listener;
	}

	/**
	 * 关闭连接 当关闭连接后，此对象不可再关闭
	 */
	public void close() {
		try {
			// closed is set before the backend closes so it holds even if closing throws; the
			// exception is only printed.
			closed = true;

			if (connectionMode == 1){
				if (Device.isOpen()){
					Device.close();
				}
			}else if (connectionMode == 0){
				if (serial != null && serial.b()) {
					serial.a();
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据包
	 * @param buf  要发送的数据
	 * @param bufferOffset  要发送的数据偏移量
	 * @param len 要发送的数据长度
	 * @return true发送成功，false发送失败
	 */
	public boolean send(byte [] buf, int bufferOffset, int len) {
		try {
			// Copies exactly len bytes so the write sees nothing outside the requested range.
			byte[] sendBuf = new byte[len];
			System.arraycopy(buf, bufferOffset,sendBuf , 0, len);

			if (connectionMode == 1){
				if (Device.isOpen()){
					System.out.println("usb开始发送"+len);
					int length = Device.write(sendBuf, len);
					System.out.println("usb发送完成"+length);

					// A negative count or any count other than len fails the send.
					if (length < 0) {
						reportError("USB发送错误,返回值:" + length);
						return false;
					}

					if (length != len) {
						reportError("USB发送错误:发送了-"+length+",实际上有-"+len);
						return false;
					}
				}else {
					reportError("USB发送错误:USB链接已经断开");
					return false;
				}


			}else if (connectionMode == 0){
				if (serial != null && serial.b()) {
					System.out.println("usb开始发送"+len);
					int length = serial.h(sendBuf, len);
					System.out.println("usb发送完成"+length);

					if (length < 0) {
						reportError("USB发送错误,返回值:" + length);
						return false;
					}

					if (length != len) {
						reportError("USB发送错误:发送了-"+length+",实际上有-"+len);
						return false;
					}
				}else if (serial == null)
				{
					reportError("程序出错,mSerial = null");
					return false;
				} else {
					reportError("USB发送错误:USB链接已经断开");
					return false;
				}
			}else {
				reportError("程序出错,mSerial = null");
				return false;
			}

			// Only a fully successful write is logged; any exception returns false.
			BluetoothLogger.log(sendBuf, len, "usb发送", 'v');
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 从串口读取数据
	 * @param buf 接收数据缓冲区
	 * @return 接收到的数据个数
	 */
	public int receive(byte[] buf, int timeout) {
		int nRecved = 0;

		nRecved = receiveFrame( buf, timeout);
		return nRecved;
	}

	/**
	 * 从串口读取一帧数据
	 * @param buf 接收数据缓冲区
	 * @return 接收到的数据个数
	 */
	public int receiveFrame(byte[] buf, int timeout) {
		int nFrameLen = 0;
		byte[] tmp = new byte[1];
		int   nTempPos;
		boolean bBegin = false;
		long dwDelay = timeout;// 设置超时

		dwDelay += SystemClock.uptimeMillis();
		nTempPos = 0;
		// Waits at most timeout ms plus up to one 500 ms sleep; bytes before the 0x04 header are
		// discarded.
		while(dwDelay >= SystemClock.uptimeMillis()) {

			if (!readNextByte(tmp)) {
				SystemClock.sleep(500);
				continue;
			}

			if (!bBegin) { // 从包头开始
				if (tmp[0] == 0x04) { //0x04接收到了数据包头
					Log2.trace("UsbHost", "接收到包头");
					buf[nTempPos++] = tmp[0];
					bBegin = true;
				}
			}
			else {                   // 接收数据包到缓冲区
				if (nTempPos >= buf.length) {
					// 超出缓冲区，丢弃当前数据重新寻找包头
					bBegin = false;
					nTempPos = 0;
					continue;
				}
				buf[nTempPos++] = tmp[0];
				if( tmp[0] == 0x06 ) { //0x06接收到了数据包尾
					Log2.trace("UsbHost", "接收到包尾");
					// A tail seen at position 3 or earlier is stored as data; otherwise the
					// little-endian length in bytes 1 and 2 must equal the position minus 4, so
					// length 2 needs a 6-byte frame, and a mismatch keeps reading.
					if(nTempPos > 3) {
						nFrameLen = (buf[1] & 0xff) | ((buf[2] & 0xff) << 8);//算出数据长度
						if(nTempPos != (nFrameLen+4)) {
							Log2.trace("UsbHost","长度不正确" + "nTempPos " + nTempPos + "nFrameLen = " + nFrameLen);
							continue; // 长度不正确
						}
						return nTempPos;
					}
				}
			}
		}
		// Only a timeout ends the loop, and it returns 0 rather than the partial count.
		if (dwDelay < SystemClock.uptimeMillis()) {
			Log2.info("", "usb数据"+"超时...");
			nTempPos = 0;
		}

		return nFrameLen = nTempPos;
	}

}
