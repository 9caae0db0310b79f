/*
 * Takes the blank SIM card's ICCID typed in, or scanned through CaptureActivity, and hands it on
 * exactly as the reading screens do. If the screen was started for a result, the ICCID goes back
 * to the caller; otherwise it opens InfoConfirmActivity. Switching back to reading picks the
 * writer from App.getNfcWay() and keeps any pending result flowing through.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import net.welrelia.tongxinbang.R;

/**
 * The blank SIM card's number typed in or scanned from its barcode; it goes on like a read one.
 */
public class SimNumberInputActivity extends BaseActivity2 {
    @BindView(R.id.tv_writed_number)
    EditText mSimNumber;

    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;

    @BindView(R.id.ll_step_indicator_fl)
    FrameLayout mStepIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_sim_number_input);
        ButterKnife.bind(this);
        mTitle.setText("输入白卡卡号");
    }

    @OnClick(R.id.sim_input_scan)
    void scan() {
        // CaptureActivity returns the scanned text under "result".
        startActivityForResult(new Intent(this, CaptureActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan overwrites the field; cancelling keeps what was typed.
        if (resultCode == RESULT_OK) mSimNumber.setText(data.getStringExtra("result"));
    }

    @OnClick(R.id.sim_input_confirm)
    void confirm() {
        String iccid = mSimNumber.getText().toString().trim();
        // Fewer than 19 characters after trimming is rejected; for example, an 18-digit entry
        // stays on screen with a toast.
        if (iccid.length() < 19) {
            App.showToast("请输入正确的白卡卡号");
            return;
        }
        // All incoming extras are copied, so later steps keep the earlier choices alongside the
        // new "iccid".
        Intent intent = new Intent().putExtras(getIntent()).putExtra("iccid", iccid);
        // A caller exists when InfoConfirmActivity asked for a result, directly or through a
        // forwarded result; otherwise this is the first pass through the flow.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, intent);
        } else {
            startActivity(intent.setClass(this, InfoConfirmActivity.class));
        }
        finish();
    }

    /** Back to reading it, with a writer of the way chosen in the settings (Bluetooth with NFC). */
    @OnClick(R.id.sim_switch_mode)
    void read() {
        // Way 2 opens the OTG reader and any other way opens Bluetooth.
        // FLAG_ACTIVITY_FORWARD_RESULT is added only when a caller is waiting, so that the
        // reader's result reaches it, and finish() removes this screen.
        startActivity(new Intent(this, App.getNfcWay() == 2 ? SimNumberOtgActivity.class : SimNumberBtActivity.class)
                .putExtras(getIntent()).addFlags(getCallingActivity() != null ? Intent.FLAG_ACTIVITY_FORWARD_RESULT : 0));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
