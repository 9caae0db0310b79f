/*
 * Registers btAddress with a caller-supplied SYDBlueReaderHelper and reads an IdentityCardZ on a
 * background thread. On the UI thread it then sends the card to the handler and closes the helper.
 * Both steps are skipped when the helper is null or the address is empty.
 */
package com.cmcc.nativepackage;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelvobex.SYDReader.IdentityCardZ;
import com.pelvobex.bluetooth.SYDBlueReaderHelper;

/**
 * Sends the card read by readIdentityCard to the handler with what = 10. The card is null on failure.
 */
public class SYDReaderCardTask extends AsyncTask<Void, Void, IdentityCardZ> {
    public static final String TAG = SYDReaderCardTask.class.getSimpleName();

    private SYDBlueReaderHelper sydBlueReaderHelper;
    private Handler handler;
    private String btAddress = null;

    public SYDReaderCardTask(SYDBlueReaderHelper sydBlueReaderHelper, String btAddress, Handler handler) {
        this.sydBlueReaderHelper = sydBlueReaderHelper;
        this.btAddress = btAddress;
        this.handler = handler;
    }

    @Override
    protected IdentityCardZ doInBackground(Void... paramVarArgs) {
        try {
            if (sydBlueReaderHelper != null && !TextUtils.isEmpty(btAddress)) {
                // readIdentityCard runs only after registration succeeds. Any Throwable during registration or
                // reading results in null.
                if (sydBlueReaderHelper.registerBlueCard(btAddress)) {
                    return sydBlueReaderHelper.readIdentityCard();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(final IdentityCardZ result) {
        super.onPostExecute(result);

        // Close runs after the message is queued and also when registration failed, so the helper
        // is closed on every completion that had an address.
        if (sydBlueReaderHelper != null && !TextUtils.isEmpty(btAddress)) {
            if (handler != null) {
                // A null handler only skips the message; close still runs.
                Message msg = new Message();
                msg.obj = result;
                msg.what =  10;
                handler.sendMessage(msg);
            }
            sydBlueReaderHelper.close();
        }
    }
}
