package com.jalnovia.cm10085.kaihu.step1;

import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Only title and back are bound. Title uses com.agile.sign.R and back the app's R.
 */
public class RepickNumberActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
}
