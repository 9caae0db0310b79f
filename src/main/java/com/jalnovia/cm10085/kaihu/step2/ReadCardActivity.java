package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.TrickActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.read.ReadCallbacks;

import net.welrelia.tongxinbang.R;

/**
 * Step 2 of 开户: reads the customer's ID card by the way chosen in the settings (NFC, Bluetooth or
 * OTG); the card goes on to InfoConfirmFromNfc. Its retry button is the listener
 * ReadActivityExtraUnbinder adds.
 */
public class ReadCardActivity extends ReadActivity implements ReadCallbacks.ReadCallback {
    private ReadCallbacks reader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_read);
        ButterKnife.bind(this);
        mTitle.setText("读取身份证");
        reader = new ReadCallbacks(this, this);
        prepare();
    }

    @OnClick(R.id.read_retry)
    void prepare() {
        int way = App.getNfcWay();
        if (way == 0) {
            mReadWay.setText("NFC读取");
            show(mNfcLayout);
        } else if (way == 1) {
            mReadWay.setText("蓝牙读取");
            boolean none = ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices), reader::readBluetooth).isEmpty();
            show(none ? mBtLayout : mBtListLayout);
        } else {
            mReadWay.setText("OTG读取");
            show(mOtgLayout);
            reader.readOtg();
        }
    }

    private void show(View layout) {
        for (View state : new View[] {mNfcLayout, mBtLayout, mOtgLayout, mErrorLayout, mBtListLayout, mReadingLayout}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (App.getNfcWay() == 0) reader.nfc().enableNfc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (App.getNfcWay() == 0) reader.nfc().disable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reader.readNfc(intent);
    }

    @Override
    public void onReading() {
        show(mReadingLayout);
    }

    @Override
    public void onCardRead(IdCard card) {
        startActivity(new Intent(this, InfoConfirmFromNfc.class).putExtras(getIntent()).putExtra("card", card));
        finish();
    }

    @Override
    public void onReadFailed(String message) {
        show(mErrorLayout);
        App.showToast(message);
    }

    @OnClick(R.id.trick)
    void showTricks() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
