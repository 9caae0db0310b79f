package com.jalnovia.cm10085.kaihu.step4;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Shared base for the Bt and Otg screens. Each subclass binds its own mInputSn to a different view
 * id.
 */
public abstract class SimNumberActivity extends BaseActivity2 {
    /*title bar*/
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.otg_prepare)
    View mOtgPrepare;
    @BindView(R.id.bt_pepare)
    View mBtPrepare;
    @BindView(R.id.bt_list)
    View mBtList;
    @BindView(R.id.error)
    View mErrorLayout;
    @BindView(R.id.write_success)
    View mSuccessLayout;
    @BindView(R.id.writing)
    View mWritingView;

    @BindView(R.id.header)
    View mHeader;
    /*step indicator*/
    @BindView(R.id.indicator_iv_second)
    View mIndicatorView;


}
