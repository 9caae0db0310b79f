/*
 * Holds the header views of the vice tariff layout as plain fields; SelectViceTariffActivity binds
 * them against its own layout, sets the title, label and package name, and rotates mIndicatorView
 * when the offers toggle.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.melvera.framework.mvp.BasePresenter;

import net.welrelia.tongxinbang.R;

class ViceTariffView extends BasePresenter<Object> {
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.tv_tip)
    TextView mHuodongLabel;
    @BindView(R.id.tv_huodong)
    TextView mHuodong;
    @BindView(R.id.tv_taocan)
    TextView mTaocan;
    @BindView(R.id.btn_next)
    Button mNext;

    @BindView(R.id.expand_indicator)
    View mIndicatorView;
}
