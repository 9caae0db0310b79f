package com.jalnovia.cm10085.realname.portrait;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Back, title, success text and next button; HuotiResultActivityUnbinder clears all four fields.
 */
public class HuotiResultActivity extends BaseActivity2 {
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.next)
    Button mNext;
}
