package com.jalnovia.cm10085.kaihu.step2;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Result screen; mNumber and mTip are nulled by SuccessActivityUnbinder together with the shared
 * header views.
 */
public class SuccessActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.number) TextView mNumber;
  @BindView(R.id.tip) TextView mTip;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
}
