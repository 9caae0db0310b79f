package com.jalnovia.cm10085.broadband.step2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Shows the number, brand, package, state, 4G flag, region and user name, with a change-package
 * button. All ten views are nulled by GeneralInfoActivityBinding.
 */
public class GeneralInfoActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.brand_name)
    TextView mBrandName;
    @BindView(R.id.package_name)
    TextView mPackageName;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.if_4G)
    TextView mIf4G;
    @BindView(R.id.region_name)
    TextView mRegionName;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.change_package)
    Button mChangePackageButton;
}
