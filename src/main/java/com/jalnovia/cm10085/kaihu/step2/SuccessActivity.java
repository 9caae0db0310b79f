/*
 * Shows the number being opened under a fixed label; it comes from the "billId" extra, formatted
 * by PhoneNumberFormatter. next hands the unchanged extras to SelectPackageActivity.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.step3.SelectPackageActivity;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * The customer passed the portrait check; next picks the package. Result screen; mNumber and mTip are nulled by SuccessActivityUnbinder together with the shared
 * header views.
 */
public class SuccessActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.number) TextView mNumber;
  @BindView(R.id.tip) TextView mTip;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cm_activity_kaihu_success);
    ButterKnife.bind(this);
    mTitle.setText("身份核验");
    mNumber.setText("开户号码：" + PhoneNumberFormatter.formatPhone(getIntent().getStringExtra("billId")));
  }

  @OnClick(R.id.next) void next() {
    startActivity(new Intent(this, SelectPackageActivity.class).putExtras(getIntent()));
    // Finishing here means back from package selection does not return to this result screen.
    finish();
  }

  /**
   * The back view and the system back key both reach this override, which keeps the default
   * behaviour.
   */
  @OnClick(R.id.back) @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
