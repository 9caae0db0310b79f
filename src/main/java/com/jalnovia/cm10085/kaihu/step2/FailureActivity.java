package com.jalnovia.cm10085.kaihu.step2;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaiHu;

import net.welrelia.tongxinbang.R;

/**
 * The portrait check failed (its reason in extra "message"): the photo is taken again, or the
 * opening given up. Second-step screen whose four bound views are released by FailureActivityUnbinder.
 */
public class FailureActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.tip) TextView tip;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cm_activity_kaihu_failure);
    ButterKnife.bind(this);
    mTitle.setText("身份核验");
    tip.setText("身份核验未通过：" + getIntent().getStringExtra("message"));
  }

  @OnClick({R.id.fail_retry, R.id.back}) @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @OnClick(R.id.fail_cancel) void cancel() {
    KaiHu.goHome(this, null, 0);
  }
}
