package cn.com.ralvivan.sdkdefault.mediator.nfc;

import android.os.SystemClock;

import cn.com.ralvivan.sdkdefault.bluetooth.ReaderState;
import cn.com.ralvivan.sdkdefault.helper.CardCommandHelper;

/**
 * Polls the USB reader until a card answers the select command, then builds the authentication
 * frame for the decoding server and sends it on the card channel. The read ends with stage -1
 * when the reader closes, 1 when no card shows up within the retries, and 2 when the answer
 * can't be sent.
 */
final class CardPollThread extends Thread {
	private final NfcDeviceHandler handler;

	CardPollThread(NfcDeviceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int tries = 0; tries <= NfcDeviceHandler.maxRetries; tries++) {
			if (handler.usbSession == null) {
				handler.stage = -1;
				return;
			}
			byte[] reply = CardCommandHelper.unwrapResponse(
					handler.usbSession.transceive(CardCommandHelper.wrapCommand(CardCommandHelper.selectCommand)));
			if (handler.usbSession.getState() == ReaderState.CLOSE) {
				handler.closeUsbSession();
				handler.stage = -1;
				return;
			}
			NfcDeviceHandler.notifyOrderProgress(handler, false);
			if (reply.length > 2) {
				handler.cardSeen = true;
				handler.responseBytes = reply;
				handler.authReady = NfcDeviceHandler.buildAuthFrame(handler);
				if (handler.authReady && handler.cardChannel != null && handler.cardChannel.isConnected()) {
					handler.cardChannel.setListener(handler.callback);
					handler.stageFailed = handler.cardChannel.send(handler.resultBytes);
				} else {
					handler.stageFailed = true;
				}
				if (handler.stageFailed) {
					handler.stage = 2;
				}
				return;
			}
			SystemClock.sleep(CardCommandHelper.commandInterval);
		}
		handler.stage = 1;
	}
}
