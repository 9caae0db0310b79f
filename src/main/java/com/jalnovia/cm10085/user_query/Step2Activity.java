package com.jalnovia.cm10085.user_query;

import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.App;

/**
 * mTitle is package-private so Step2Unbinder can clear it.
 */
public class Step2Activity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_user_query_step2);
        ButterKnife.bind(this);
        mTitle.setText("选择证件类型");
    }

    /** An ID card is read by the reader chosen in the settings. */
    @OnClick(R.id.step2_id_card)
    void readIdCard() {
        App.requestRecogModeConfig(this, null);
    }

    /** Another certificate is photographed and goes to a manual check. */
    @OnClick(R.id.step2_other)
    void shootCertificate() {
        startActivity(new Intent(this, CertificateConfirmActivity.class).putExtras(getIntent()));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
