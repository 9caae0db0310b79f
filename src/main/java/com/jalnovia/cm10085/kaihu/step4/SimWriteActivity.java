package com.jalnovia.cm10085.kaihu.step4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaihuSuccessActivity;

import net.welrelia.tongxinbang.R;

/**
 * Step 4 of 开户: writes the data the server gave for the number (extras "imsi", "smsp") to the
 * blank SIM card in the writer; then the account is open. Like SimNumberActivity but without
 * mWritingView. SimWriteActivityUnbinder clears exactly these
 * nine fields.
 */
public abstract class SimWriteActivity extends BaseActivity2 {
    /*title bar*/
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.otg_prepare)
    View mOtgPrepare;
    @BindView(R.id.bt_pepare)
    View mBtPrepare;
    @BindView(R.id.bt_list)
    View mBtList;
    @BindView(R.id.error)
    View mErrorLayout;
    @BindView(R.id.write_success)
    View mSuccessLayout;

    @BindView(R.id.header)
    View mHeader;
    /*step indicator*/
    @BindView(R.id.indicator_iv_second)
    View mIndicatorView;

    /** Writes the two values to the SIM card; true when written. */
    interface SimWriter {
        boolean write(String imsi, String smsp);
    }

    /** The writer of the way chosen in the settings; with NFC, which writes no SIM card, Bluetooth. */
    public static Class<? extends Activity> screen() {
        return App.getNfcWay() == 2 ? SimWriteOtgActivity.class : SimWriteBtActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_sim_write);
        ButterKnife.bind(this);
        mTitle.setText("写卡");
        prepare();
    }

    /** Shows how to write by this screen's way. */
    @OnClick({R.id.otg_prepare, R.id.bt_search})
    abstract void prepare();

    void show(View layout) {
        for (View state : new View[] {mOtgPrepare, mBtPrepare, mBtList, mErrorLayout, mSuccessLayout}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    void write(final SimWriter writer) {
        showLoading("正在写卡，请勿拔出白卡");
        final String imsi = getIntent().getStringExtra("imsi");
        final String smsp = getIntent().getStringExtra("smsp");
        new Thread(() -> {
            final boolean written = writer.write(imsi, smsp);
            runOnUiThread(() -> {
                hideLoading();
                if (written) {
                    show(mSuccessLayout);
                    startActivity(new Intent(this, KaihuSuccessActivity.class).putExtras(getIntent()));
                    finish();
                } else {
                    show(mErrorLayout);
                }
            });
        }).start();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
