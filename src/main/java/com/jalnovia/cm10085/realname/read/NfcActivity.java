package com.jalnovia.cm10085.realname.read;

import android.content.Intent;
import android.provider.Settings;

import butterknife.OnClick;

import com.agile.sign.R;

/**
 * Reads the card held to the phone's NFC; a tap on the prompt opens the NFC settings
 * (NfcActivityUnbinder releases that listener).
 */
public class NfcActivity extends ReadActivity{

    @Override
    protected void prepare() {
        mReadWay.setText("NFC读取");
        show(mNfcLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readCallbacks.nfc().enableNfc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        readCallbacks.nfc().disable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readCallbacks.readNfc(intent);
    }

    @OnClick(R.id.nfc_layout)
    void openNfcSettings() {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }
}
