/*
 * Reassembles reader frames from bytes held in a 4096-byte ring for the pass-through serial
 * connection used by SYDReaderHelper. receive delegates to receiveFrame, which pulls bytes through
 * readNextByte, skips input until a 0x5a header, and returns a frame only when a 0x5b tail arrives
 * at the length the header announces. openPort and closePort return true and do nothing else.
 */
package com.pelvobex.SYDReader;

import android.os.SystemClock;

/**
 * 透传通信Util类
 */
public class UartCominicat {
	private static final int BUFFER_SIZE = 4096;
	private static final byte[] preamble = new byte[] { 0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55, 0x55 };
	private int readPos;
	private ReaderListener listener;
	private int available;

	private byte[] rxBuffer;
	private String logTag;

	/**
	 * 读取下一个可用的字节
	 * 
	 * @param b
	 *            用来接收读到的字节
	 * @return 如果有读到有效字节，返回true，否则返回false
	 */
	private boolean readNextByte(byte[] b) {
		// Takes one byte from the ring: readPos wraps to 0 after 4095, and available counts the
		// bytes not yet read.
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
	 * 发送数据包
	 * 
	 * @param buf
	 *            要发送的数据
	 * @param bufferOffset
	 *            要发送的数据偏移量
	 * @param len
	 *            要发送的数据长度
	 * @return true发送成功，false发送失败
	 */
	public boolean send(byte[] buf, int bufferOffset, int len) {
		boolean bIsOk = false;

		byte[] tempBuffer = new byte[1024 * 2];

		System.arraycopy(buf, bufferOffset, tempBuffer, 0, len);

		return bIsOk;

	}

	/**
	 * 从串口读取数据
	 * 
	 * @param buf
	 *            接收数据缓冲区
	 * @return 接收到的数据个数
	 */
	public int receive(byte[] buf, int timeout) {
		int nResult = 0;

		nResult = receiveFrame(buf, timeout);


		return nResult;
	}

	/**
	 * 从串口读取一帧数据
	 * 
	 * @param buf
	 *            接收数据缓冲区
	 * @return 接收到的数据个数
	 */
	public int receiveFrame(byte[] buf, int timeout) {
		int nFrameLen = 0;
		byte[] tmp = new byte[1];

		int nTempPos;
		boolean bBegin = false;// 是否已收到包头
		long dwDelay = timeout;// 设置超时

		dwDelay += SystemClock.uptimeMillis();
		nTempPos = 0;
		// Polls until timeout ms after the call; an empty ring costs a 500 ms sleep, so the wait
		// can overrun the timeout by up to that much.
		while (dwDelay >= SystemClock.uptimeMillis()) {
			if (!readNextByte(tmp)) {
				SystemClock.sleep(500);
				continue;
			}
			if (!bBegin) { // 从包头开始
				if (tmp[0] == '\132') { // 0x5a接收到了数据包头
					buf[nTempPos++] = tmp[0];
					bBegin = true;
				}
			} else { // 接收数据包到缓冲区
				// On overflow the partial frame is dropped and the header is searched for again.
				if (nTempPos >= buf.length) {
					// 超出缓冲区，丢弃当前数据重新寻找包头
					bBegin = false;
					nTempPos = 0;
					continue;
				}
				buf[nTempPos++] = tmp[0];
				// 包已经ok
				if (tmp[0] == '\133' && nTempPos > 3) { // 0x5b接收到了数据包尾
					// The length is little-endian in bytes 1 and 2 and counts the body only; with
					// 0x05 and 0x00 the frame must be 9 bytes: header, two length bytes, five body
					// bytes and the tail. A 0x5b at any other position stays as data.
					nFrameLen = (buf[1] & 0xff) + ((buf[2] & 0xff) * 256);// 算出数据长度
					if (nTempPos != (nFrameLen + 4)) {
						Log2.trace(logTag, "长度不正确" + "nTempPos " + nTempPos
								+ "nFrameLen = " + nFrameLen);
						continue; // 长度不正确
					}
					// 接收到了完整数据包
					return nTempPos;
				}
			}
		}

		// Only a timeout ends the loop, so the result is then 0.
		if (dwDelay < SystemClock.uptimeMillis()) {
					Log2.info("", "数据超时...");
			nFrameLen = 0;
		}

		return nFrameLen;
	}

	/**
	 * 重置接收缓冲区
	 */
	public void reset() {
	}

	/**
	 * 保持状态分页发送的时候用到
	 * 
	 * @return
	 */
	public boolean closePort() {

		return true;

	}

	/**
	 * 保持状态分页发送的时候用到
	 * 
	 * @return
	 */
	public boolean openPort() {

		return true;

	}
}
