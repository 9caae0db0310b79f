package com.jalnovia.cm10085.kaihu.step1;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * Tells that the main number passed; the new number is then picked as its vice card. Title resolves against com.agile.sign.R, while back and tip use the app's R.
 */
public class MainNumberSuccessActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_main_number_success);
        ButterKnife.bind(this);
        mTitle.setText("主卡验证");
        mTip.setText("主卡" + PhoneNumberFormatter.formatPhone(getIntent().getStringExtra("mainNumber")) + "验证成功，请选择副卡号码");
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
