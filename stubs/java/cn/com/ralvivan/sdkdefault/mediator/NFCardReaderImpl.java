// Stand-in for the Senter SDK's NFC reader implementation (loaded by ImplLoader).
package cn.com.ralvivan.sdkdefault.mediator;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcB;
import android.os.Handler;

import cn.com.ralvivan.mediator.INFCardReader;
import cn.com.ralvivan.sdkdefault.bluetooth.NfcCardReader;

/**
 * Reaches the card (NFC-B) through the phone's NFC. A read fails with 1 when the intent carries
 * no NFC-B tag.
 */
public class NFCardReaderImpl extends RelayReader implements INFCardReader {
	private final NfcCardReader card = new NfcCardReader();

	public NFCardReaderImpl(Handler handler, Context context) {
		super(handler, context);
	}

	/**
	 * Sends NFC-B tags to the current activity while it is in front.
	 */
	@Override
	public boolean EnableSystemNFCMessage() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		if (adapter == null || !(context instanceof Activity)) {
			return false;
		}
		Activity activity = (Activity) context;
		PendingIntent intent = PendingIntent.getActivity(activity, 0,
				new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				PendingIntent.FLAG_MUTABLE);
		adapter.enableForegroundDispatch(activity, intent, null, new String[][] {{NfcB.class.getName()}});
		return adapter.isEnabled();
	}

	@Override
	public void DisableSystemNFCMessage() {
		NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
		if (adapter != null && context instanceof Activity) {
			adapter.disableForegroundDispatch((Activity) context);
		}
	}

	public static boolean isNFC(Intent intent) {
		return NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction());
	}

	@Override
	byte[] exchange(byte[] command) {
		return card.writeCard(command);
	}

	@Override
	public String readCardWithIntent_Sync(Intent intent) {
		card.handleIntent(intent);
		if (!card.isAvailable()) {
			return "1";
		}
		try {
			return relay();
		} finally {
			card.close();
		}
	}

	@Override
	public void readCardWithIntent(Intent intent) {
		card.handleIntent(intent);
		relayInBackground();
	}
}
