package com.jalnovia.cm10085.kaihu.step3;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Reselect variant: SelectMarketFragment hides the current-package row when its host is this
 * activity.
 */
public class ReselectMarketActivity extends BaseActivity2 {

  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(R.id.next) Button mNext;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
}
