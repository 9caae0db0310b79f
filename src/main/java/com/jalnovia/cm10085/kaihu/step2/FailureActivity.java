package com.jalnovia.cm10085.kaihu.step2;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Second-step screen whose four bound views are released by FailureActivityUnbinder.
 */
public class FailureActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.tip) TextView tip;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
}
