package com.jalnovia.cm10085.kaihu.step4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Step 4 of 开户: reads the blank SIM card's number (ICCID) in the writer; it can be typed in
 * instead. The number goes on to InfoConfirmActivity, or back as the result "iccid" when the
 * confirmation screen asked for it. Shared base for the Bt and Otg screens. Each subclass binds its own mInputSn to a different view
 * id.
 */
public abstract class SimNumberActivity extends BaseActivity2 {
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
    @BindView(R.id.writing)
    View mWritingView;

    @BindView(R.id.header)
    View mHeader;
    /*step indicator*/
    @BindView(R.id.indicator_iv_second)
    View mIndicatorView;

    /** Reads the SIM card's ICCID into buffer; returns its length, or -1. */
    interface SimReader {
        int read(byte[] buffer);
    }

    /** The screen for the way chosen in the settings; with NFC, which reads no SIM card, it is typed in. */
    public static Class<? extends Activity> screen() {
        int way = App.getNfcWay();
        return way == 1 ? SimNumberBtActivity.class : way == 2 ? SimNumberOtgActivity.class : SimNumberInputActivity.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_sim_number);
        ButterKnife.bind(this);
        mTitle.setText("读取白卡卡号");
        prepare();
    }

    abstract EditText input();

    /** Shows how to read by this screen's way, and reads where the way needs no tap. */
    @OnClick({R.id.otg_prepare, R.id.bt_pepare, R.id.sim_retry})
    abstract void prepare();

    void show(View layout) {
        for (View state : new View[] {mOtgPrepare, mBtPrepare, mBtList, mErrorLayout, mSuccessLayout, mWritingView}) {
            state.setVisibility(state == layout ? View.VISIBLE : View.GONE);
        }
    }

    void readSim(final SimReader reader) {
        show(mWritingView);
        new Thread(() -> {
            final byte[] buffer = new byte[64];
            final int length = reader.read(buffer);
            runOnUiThread(() -> {
                if (length > 0) {
                    input().setText(new String(buffer, 0, length));
                    show(mSuccessLayout);
                } else {
                    show(mErrorLayout);
                }
            });
        }).start();
    }

    @OnClick(R.id.sim_confirm)
    void confirm() {
        String iccid = input().getText().toString().trim();
        if (iccid.length() < 19) {
            App.showToast("请输入正确的白卡卡号");
            return;
        }
        Intent intent = new Intent().putExtras(getIntent()).putExtra("iccid", iccid);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else {
            startActivity(intent.setClass(this, InfoConfirmActivity.class));
        }
        finish();
    }

    @OnClick(R.id.sim_switch_mode)
    void typeIn() {
        startActivity(new Intent(this, SimNumberInputActivity.class).putExtras(getIntent())
                .addFlags(getCallingActivity() != null ? Intent.FLAG_ACTIVITY_FORWARD_RESULT : 0));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
