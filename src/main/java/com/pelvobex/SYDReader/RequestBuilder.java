package com.pelvobex.SYDReader;

import com.pelvobex.protocol.FrameBuilder;

/**
 * Reader frames the helper sends on its own.
 */
final class RequestBuilder {

	/**
	 * Ends the reader's session after a card was read: mode 6, command 7, the session id as
	 * ASCII. Returns the frame length.
	 */
	static int buildSessionFrame(byte[] out, String sessionId) {
		byte[] data = sessionId == null ? new byte[0] : sessionId.getBytes();
		return FrameBuilder.buildFrame((byte) 6, (byte) 7, data, data.length, out);
	}
}
