/*
 * Runs a Bluetooth card read on a background thread with a caller-supplied SRBluetoothCardReader.
 * It registers btAddress and calls Cr only if registration succeeds, and after completion it calls
 * Cs. No handler is involved, and any Throwable is printed and swallowed.
 */
package com.cmcc.nativepackage;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renletro.icardreader.model.IdentityCardZ;

import sunrise.bluetooth.SRBluetoothCardReader;

public class SRReaderCardTask extends AsyncTask<Void, Void, IdentityCardZ> {
    public static final String TAG = SRReaderCardTask.class.getSimpleName();

    private SRBluetoothCardReader reader = null;
    private String btAddress = null;

    public SRReaderCardTask(SRBluetoothCardReader reader, String btAddress) {
        this.reader = reader;
        this.btAddress = btAddress;
    }

    @Override
    protected IdentityCardZ doInBackground(Void... paramVarArgs) {
        return readCard(paramVarArgs);
    }

    protected IdentityCardZ readCard(Void... paramVarArgs) {
        try {
            if (reader != null && !TextUtils.isEmpty(btAddress)) {
                if (reader.registerBlueCard(btAddress)) {
                    reader.Cr();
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
        deliverResult(result);
    }

    protected void deliverResult(IdentityCardZ identityCardZ) {
        // Cs runs whenever a reader and a non-empty address were given, even if registration
        // failed or threw.
        if (reader != null && !TextUtils.isEmpty(btAddress)) {
            reader.Cs();
        }
    }

}
