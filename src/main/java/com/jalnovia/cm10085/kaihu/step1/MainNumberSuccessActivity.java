package com.jalnovia.cm10085.kaihu.step1;

import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Title resolves against com.agile.sign.R, while back and tip use the app's R.
 */
public class MainNumberSuccessActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.tip)
    TextView mTip;
}
