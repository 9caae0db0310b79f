package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Only back and title are bound; SuccessActivityUnbinder clears both.
 */
public class SuccessActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;
}
