/*
 * Forward-path host of SelectVicePackageFragment. next stores its selectedPackage as JSON under
 * "taocan" and opens the following screen with all incoming extras, leaving this one on the back
 * stack. The "mainNumber" extra decides which screen comes next.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.step4.SimNumberActivity;

import net.welrelia.tongxinbang.R;

/**
 * Step 3 of 开户: the package (SelectVicePackageFragment); next picks the offer, or a vice card's
 * tariff. Started by SelectMarketFragment.gotoSelectPackage with a copy of the caller's intent extras.
 */
public class SelectPackageActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.next) Button mNext;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;

  private SelectVicePackageFragment fragment;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cm_activity_select_package);
    ButterKnife.bind(this);
    mTitle.setText("选择套餐");
    fragment = new SelectVicePackageFragment();
    getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
  }

  @OnClick(R.id.next) void next() {
    // With no selection the user stays here with a toast, and no screen is started.
    if (fragment.selectedPackage == null) {
      App.showToast("请选择套餐");
      return;
    }
    Intent intent = new Intent().putExtras(getIntent()).putExtra("taocan", JSON.toJSONString(fragment.selectedPackage));
    // Example: without a "mainNumber" extra the flow goes to SelectMarketActivity, whose fragment
    // reads "taocan" for its header. With one, it goes to SelectViceTariffActivity.
    startActivity(intent.setClass(this, getIntent().getStringExtra("mainNumber") == null ? SelectMarketActivity.class : SelectViceTariffActivity.class));
  }

  /**
   * previous only finishes this screen; the chosen package is not passed back.
   */
  @OnClick(R.id.step_prev) void previous() {
    finish();
  }

  @OnClick(R.id.back) @Override public void onBackPressed() {
    super.onBackPressed();
  }
}
