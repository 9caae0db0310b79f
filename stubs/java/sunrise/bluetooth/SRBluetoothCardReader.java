// Stand-in for the Sunrise reader SDK's facade (sunrise.bluetooth.SRBluetoothCardReader): drives
// the SDK's ReaderDriver and reports to the app's handler.
package sunrise.bluetooth;

import android.content.Context;
import android.os.Handler;

import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.reader.ManagerInfo;
import com.renletro.reader.ReaderCallback;
import com.renletro.reader.ReaderDriver;
import com.renletro.reader.ReaderServerInfo;

import java.io.IOException;

/**
 * A card goes to the handler as message what 0 with the IdentityCardZ in obj (its period and
 * birth as the driver formats them, its nfcSignature empty when no signing server gave one); a
 * failed read as what = the driver's result code with the reason text in obj. The decoding server
 * is the one on the settings reader.sunrise.host (default this machine) and reader.sunrise.port
 * (default the port the app gives).
 */
public class SRBluetoothCardReader implements ReaderCallback {
	/** The card frame key this SDK build shares with its decoding server (hex, AES-128). */
	public static final String KEY = "5352424C55455245414445524B455931";
	private static final long READ_TIMEOUT = 20000;

	private final Handler handler;
	private final ManagerInfo managerInfo = new ManagerInfo().key(KEY);
	private ReaderDriver driver;
	private volatile boolean cardSent;

	public SRBluetoothCardReader(Handler handler, Context context) {
		this.handler = handler;
	}

	/**
	 * Sets the decoding server.
	 */
	public void l(String host, int port) {
		String serverHost = System.getProperty("reader.sunrise.host", "127.0.0.1");
		int serverPort = Integer.getInteger("reader.sunrise.port", port);
		managerInfo.host(serverHost).port(serverPort)
				.preferServer(new ReaderServerInfo().name("sunrise").host(serverHost).port(serverPort));
	}

	public boolean registerBlueCard(String address) {
		if (driver == null) {
			driver = new ReaderDriver("", this, null, null, managerInfo);
		}
		return driver.connectReader(address) == 0;
	}

	/**
	 * Reads one card; blocks until it is reported.
	 */
	public void Cr() {
		cardSent = false;
		int code;
		try {
			code = driver.readCard(READ_TIMEOUT);
		} catch (IOException e) {
			code = -1;
		}
		if (!cardSent) {
			handler.obtainMessage(code == 0 ? -7 : code, "读卡失败(" + code + ")").sendToTarget();
		}
	}

	/**
	 * Ends the read and the link to the reader.
	 */
	public void Cs() {
		if (driver != null) {
			driver.stop();
		}
	}

	@Override
	public void onOriginalBytes(byte[] originalBytes) {
	}

	@Override
	public void onAvatar(byte[] avatar) {
	}

	@Override
	public void onCard(IdentityCardZ card) {
		cardSent = true;
		// the driver leaves the chip's yyyyMMdd dates in period and birth and their formatted forms
		// (yyyy.MM.dd-yyyy.MM.dd, yyyy年MM月dd日) in otherInfo and photoSize
		card.period = card.otherInfo;
		card.birth = card.photoSize;
		// a card read from the reader's own record carries no signature of the signing server
		if (card.nfcSignature == null) {
			card.nfcSignature = "";
		}
		handler.obtainMessage(0, card).sendToTarget();
	}

	@Override
	public void onFinished(long time) {
	}
}
