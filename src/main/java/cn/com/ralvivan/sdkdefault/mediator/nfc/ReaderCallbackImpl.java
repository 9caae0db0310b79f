package cn.com.ralvivan.sdkdefault.mediator.nfc;

import java.util.Arrays;

import cn.com.ralvivan.sdkdefault.helper.CardCommandHelper;
import cn.com.ralvivan.sdkdefault.listener.FrameListener;

/**
 * Takes the decoding server's frames: passes each command on to the card through the USB reader
 * and sends the answer back. A lost connection (FF FF FF) or an error frame ends the read with
 * stage 2.
 */
final class ReaderCallbackImpl implements FrameListener {
	private static final byte[] LOST = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
	private final NfcDeviceHandler handler;

	ReaderCallbackImpl(NfcDeviceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFrame(byte[] frame) {
		byte[] plain = Arrays.equals(LOST, frame) ? null : handler.unpackFrame(frame);
		if (CardCommandHelper.isError(plain) || handler.usbSession == null) {
			handler.lastErrorText = CardCommandHelper.errorText(plain);
			handler.stage = 2;
			handler.releaseCardChannel();
			return;
		}
		handler.sendBytes = Arrays.copyOfRange(plain, 8, plain.length);
		byte[] answer = CardCommandHelper.unwrapResponse(
				handler.usbSession.transceive(CardCommandHelper.wrapCommand(handler.sendBytes)));
		NfcDeviceHandler.notifyOrderProgress(handler, false);
		handler.cardChannel.send(answer);
	}
}
