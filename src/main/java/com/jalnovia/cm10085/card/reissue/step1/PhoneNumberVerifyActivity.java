package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.card.reissue.CustomViewPageStrip;

import net.welrelia.tongxinbang.R;

/**
 * The fields stay non-private because binding writes them directly.
 * PhoneNumberVerifyActivityUnbinder sets all five back to null, so they are unusable after unbind.
 */
public class PhoneNumberVerifyActivity extends BaseActivity2 {
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;

    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;

    @BindView(R.id.stepIndicator)
    FrameLayout mStepIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.cvps)
    CustomViewPageStrip mTabStrip;
}
