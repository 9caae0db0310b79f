/*
 * Lays out one frame in outBuffer and returns its size. The frame is eight 0x55 bytes, type 0x04,
 * a little-endian length, sequence, mode, command, data, a little-endian CRC and 0x06.
 */
package com.pelvobex.protocol;

public final class FrameBuilder {
	/**
	 * The sequence is not advanced in this class.
	 */
	private static byte sequence = 0;
	
	public static int buildFrame(byte mode, byte command, byte[] data, int dataLength, byte[] outBuffer) {
		int outputIndex = 0;
		
		for (int i = 0; i < 8; i++) {
			outBuffer[outputIndex++] = (byte) 0x55;
		}
		
		// tt
		outBuffer[outputIndex++] = (byte) 0x04;
		//ll
		int len = dataLength + 3 + 2;
		outBuffer[outputIndex++] = (byte) (len >> 0);
		outBuffer[outputIndex++] = (byte) (len >> 8);
		// sn
		outBuffer[outputIndex++] = sequence;
		// mt
		outBuffer[outputIndex++] = mode;
		outBuffer[outputIndex++] = command;
		// data
		if (dataLength != 0) {
			System.arraycopy(data, 0, outBuffer, outputIndex, dataLength);
			outputIndex += dataLength;
		}
		// crc crc
		int index = 9;
		int count = outputIndex - index;
		char crc = Crc16.crc16(outBuffer, index, count);
		outBuffer[outputIndex++] = (byte)((crc)& 0xFF);
		outBuffer[outputIndex++] = (byte)((crc>>8)& 0xFF);
		
		// eee
		outBuffer[outputIndex++] = (byte) 0x06;
		
		return outputIndex;
	}
}
