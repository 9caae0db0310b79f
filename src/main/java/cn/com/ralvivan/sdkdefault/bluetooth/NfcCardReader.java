/*
 * Keeps the NfcB handle for the tag delivered in an NFC intent and exchanges raw frames with that
 * card. handleIntent must run first. It stores the handle, which isAvailable checks and writeCard
 * uses, and it logs any NDEF messages the intent carries. Each writeCard call connects,
 * transceives and then closes the handle, so no connection stays open between calls.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Parcelable;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.IOException;

/**
 * NFC卡操作类
 */
public class NfcCardReader {

    /**
     * Null until handleIntent runs. NfcB.get also returns null for a tag without NfcB support, and
     * a null handle makes writeCard return null without sending.
     */
    private NfcB nfcB = null;

    /**
     * 事件处理
     * @param intent NFC事件
     */
    public final void handleIntent(Intent intent) {
        Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        nfcB = NfcB.get(tag);

        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs != null) {
            NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                msgs[i] = (NdefMessage) rawMsgs[i];
                Logger2.log("SDK.NFC_CARD_LOG", "card msgs:" + msgs[i] + " ");
            }
        } else {
            //未能识别的标签，创建一条空消息记录
            NdefMessage[] msgs = new NdefMessage[1];
            NdefRecord[] records = {new NdefRecord(NdefRecord.TNF_UNKNOWN, new byte[0], new byte[0], new byte[0])};
            NdefMessage msg = new NdefMessage(records);
            msgs[0] = msg;
        }
    }

    /**
     * 状态监测
     * @return 连接状态
     */
    public final boolean isAvailable() {
        // Reports only that an NfcB handle was obtained, not that the card is still in range or
        // connected.
        return this.nfcB != null ? true : false;
    }

    /**
     * 读写NFC卡
     *
     * @param send_frame 发送帧
     * @return 返回帧
     */
    public final byte[] writeCard(byte[] send_frame) {
        byte[] rcv = null;
        Logger2.log("SDK.NFC_CARD_LOG", "写卡：" + BluetoothConnection.bytesToHex(send_frame));
        if (nfcB != null) {
            try {
                // The handle is connected for this single exchange and closed in the finally
                // block, even when connect or transceive throws.
                nfcB.connect();
                if (nfcB.isConnected()) {
                    rcv = nfcB.transceive(send_frame);
                    // A response shorter than two bytes makes the same frame go out again, and
                    // this repeats until at least two bytes come back.
                    while (rcv.length < 2) {
                        Logger2.log("SDK.NFC_CARD_LOG", "nfc try write");
                        rcv = nfcB.transceive(send_frame);
                    }
                }
			}catch (Exception e){e.printStackTrace();}
			finally {
				try {
					nfcB.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when there is no handle, when the connect does not take, or when connect or the
		// first transceive throws.
		return rcv;
	}

    public final void close() {
        synchronized (this) {
            try {
                if (nfcB != null) {
                    nfcB.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
