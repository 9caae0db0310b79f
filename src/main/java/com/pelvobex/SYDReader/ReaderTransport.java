package com.pelvobex.SYDReader;

import com.pelvobex.secure.SecureWrapper;

/**
 * Puts a reader packet on the server link: 7E, cmd, sub, length (2 bytes LE), data, checksum
 * (2 bytes LE), 7F, wrapped for the server. Mode 1 marks a request, 0 data.
 */
final class ReaderTransport {

	static int encodeRequest(Packet packet, byte[] out, int mode, String sessionId) {
		int length = packet.getLength();
		byte[] bytes = new byte[length + 8];
		bytes[0] = packet.getStartByte();
		bytes[1] = packet.getCmd();
		bytes[2] = packet.getSub();
		bytes[3] = (byte) (length & 0xFF);
		bytes[4] = (byte) (length >> 8);
		if (length > 0)
			System.arraycopy(packet.getData(), 0, bytes, 5, length);
		bytes[5 + length] = (byte) (packet.getStatus() & 0xFF);
		bytes[6 + length] = (byte) (packet.getStatus() >> 8);
		bytes[7 + length] = packet.getEndByte();
		return SecureWrapper.wrap(bytes, bytes.length, SYDReaderHelper.readerId, out, sessionId, mode == 1);
	}
}
