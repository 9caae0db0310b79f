package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Hosts pages in a ViewPager with the custom PagerTabStrip. NumberVerifyActivityBinding nulls all
 * five views.
 */
public class NumberVerifyActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabstrip)
    PagerTabStrip mTabStrip;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.next)
    Button mNext;
}
