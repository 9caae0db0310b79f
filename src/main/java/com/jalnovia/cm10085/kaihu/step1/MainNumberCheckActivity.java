/*
 * Verifies a main number by SMS code before a vice card can be opened. sendSms asks the server to
 * text a code and starts the button's 60-second countdown once the request succeeds. next submits
 * the number plus code; on success it sets the result, opens the success screen with the same
 * number and finishes. Both requests build on params(), which reads mNumber afresh each time.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.melvera.framework.network.StringMap;
import com.melvera.framework.widget.view.SendSmsButton;

import net.welrelia.tongxinbang.R;

/**
 * A vice card's main number proves itself by the code sent to it; the number goes back as the
 * result "mainNumber". Every field here is nulled by MainNumberCheckActivityBinder.unbind, so none may be used after
 * unbinding. Title comes from com.agile.sign.R.
 */
public class MainNumberCheckActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send_sms)
    SendSmsButton mSendSms;
    @BindView(R.id.next)
    Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_main_number_check);
        ButterKnife.bind(this);
        mTitle.setText("主卡验证");
        mSendSms.setInput(mNumber);
    }

    private StringMap params() {
        StringMap params = KaiHu.params();
        params.put("MAIN_NUM", mNumber.getText().toString().trim());
        return params;
    }

    @OnClick(R.id.send_sms)
    void sendSms() {
        // The countdown starts only after the server accepts the request; null is passed as the
        // error handler.
        KaiHu.call(this, KaiHu.api().sendSmsCode(params()), json -> mSendSms.start(60), null);
    }

    @OnClick(R.id.next)
    void next() {
        StringMap params = params();
        params.put("SMS_CODE", mCode.getText().toString().trim());
        KaiHu.call(this, KaiHu.api().checkMainNumber(params), json -> {
            // The number is read back from params rather than the field, so it matches what the
            // server checked even if the field was edited while the call ran.
            String mainNumber = params.get("MAIN_NUM").toString();
            setResult(RESULT_OK, new Intent().putExtra("mainNumber", mainNumber));
            startActivity(new Intent(this, MainNumberSuccessActivity.class).putExtra("mainNumber", mainNumber));
            finish();
        }, null);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
