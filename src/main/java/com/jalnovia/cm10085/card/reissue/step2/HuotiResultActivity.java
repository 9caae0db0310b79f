package com.jalnovia.cm10085.card.reissue.step2;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Result screen whose views Butter Knife injects; HuotiResultUnbinder nulls all four fields below.
 */
public class HuotiResultActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.success) TextView mSuccess;
    @BindView(R.id.next) Button mNext;
}
