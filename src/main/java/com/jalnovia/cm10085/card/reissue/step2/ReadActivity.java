/*
 * Base screen for reading the customer's ID card; subclasses decide what follows in onCardRead.
 * App.getNfcWay() chooses how to read: 0 means NFC, 1 means Bluetooth, and any other value means
 * OTG. ReadCallbacks performs the reading and reports through the callback built in onCreate. That
 * callback changes which state layout is visible, through show. In NFC mode, reading is enabled in
 * onResume, disabled in onPause, and each new intent is passed to readNfc.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.TrickActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.read.ReadCallbacks;

import net.welrelia.tongxinbang.R;

public abstract class ReadActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.stepIndicator) FrameLayout mStepIndicator;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top) View mTop;

    @BindView(R.id.otg_read_layout) View mOtgLayout;
    @BindView(R.id.bt_read_layout) View mBtLayout;
    @BindView(R.id.bt_list_layout) View mBtListLayout;
    @BindView(R.id.reading_layout) View mReadingLayout;
    @BindView(R.id.nfc_read_layout) View mNfcLayout;
    @BindView(R.id.read_error_layout) View mErrorLayout;
    @BindView(R.id.trick) View mTrick;
    @BindView(R.id.read_way_pic) ImageView mReadWayPic;
    @BindView(R.id.read_way) TextView mReadWay;

    /**
     * Must be assigned before prepare and before any lifecycle callback uses it; onCreate assigns
     * it before calling prepare.
     */
    protected ReadCallbacks readCallbacks;

    /** Reads the customer's ID card by the way chosen in the settings (0 NFC, 1 Bluetooth, else OTG). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_read);
        ButterKnife.bind(this);
        mTitle.setText("读取身份证");
        // Reading in progress shows the reading layout, and a failure shows the error layout plus
        // a toast. A card that was read goes to the subclass.
        readCallbacks = new ReadCallbacks(this, new ReadCallbacks.ReadCallback() {
            @Override
            public void onReading() {
                show(mReadingLayout);
            }

            @Override
            public void onCardRead(IdCard card) {
                ReadActivity.this.onCardRead(card);
            }

            @Override
            public void onReadFailed(String message) {
                show(mErrorLayout);
                App.showToast(message);
            }
        });
        // prepare comes after readCallbacks exists, because its Bluetooth and OTG branches use it
        // at once.
        prepare();
    }

    /**
     * Receives each card ReadCallbacks reports as read.
     */
    protected abstract void onCardRead(IdCard card);

    /**
     * Bluetooth mode fills the bt_devices list with paired devices and passes a picked device to
     * readBluetooth. When that list comes back empty, mBtLayout is shown instead of the list. OTG
     * mode starts reading immediately, with no user action.
     */
    protected void prepare() {
        if (App.getNfcWay() == 0) {
            mReadWay.setText("NFC读取");
            show(mNfcLayout);
        } else if (App.getNfcWay() == 1) {
            mReadWay.setText("蓝牙读取");
            show(ReadCallbacks.listBondedDevices((RecyclerView) findViewById(R.id.bt_devices),
                    readCallbacks::readBluetooth).isEmpty() ? mBtLayout : mBtListLayout);
        } else {
            mReadWay.setText("OTG读取");
            show(mOtgLayout);
            readCallbacks.readOtg();
        }
    }

    /** Shows layout alone of the screen's states. */
    protected void show(View layout) {
        // Goes through all six state views. Example: show(mErrorLayout) makes the error layout
        // VISIBLE and the other five GONE. A view not in the array hides all six.
        for (View state : new View[] {mNfcLayout, mBtLayout, mOtgLayout, mErrorLayout, mBtListLayout, mReadingLayout}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only NFC mode enables reading here; the other ways need nothing when the screen resumes.
        if (App.getNfcWay() == 0) readCallbacks.nfc().enableNfc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disabling NFC mirrors onResume, so NFC reading is on only while the screen is in the
        // foreground.
        if (App.getNfcWay() == 0) readCallbacks.nfc().disable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // In NFC mode every new intent goes to readNfc; in other modes it is ignored.
        if (App.getNfcWay() == 0) readCallbacks.readNfc(intent);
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
