package com.jalnovia.cm10085.kaihu.step1;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * All three bound views are set to null by PickNumberActivityBinder.unbind. Title resolves against
 * com.agile.sign.R.
 */
public class PickNumberActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
}
