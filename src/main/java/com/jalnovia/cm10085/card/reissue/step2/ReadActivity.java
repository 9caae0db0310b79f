package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Abstract base, so subclasses inherit these bindings. ReadActivityUnbinder nulls all thirteen
 * fields, and a new binding here needs a matching null there.
 */
public abstract class ReadActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.stepIndicator) FrameLayout mStepIndicator;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top) View mTop;

    @BindView(R.id.otg_read_layout) View mOtgLayout;
    @BindView(R.id.bt_read_layout) View mBtLayout;
    @BindView(R.id.bt_list_layout) View mBtListLayout;
    @BindView(R.id.reading_layout) View mReadingLayout;
    @BindView(R.id.nfc_read_layout) View mNfcLayout;
    @BindView(R.id.read_error_layout) View mErrorLayout;
    @BindView(R.id.trick) View mTrick;
    @BindView(R.id.read_way_pic) ImageView mReadWayPic;
    @BindView(R.id.read_way) TextView mReadWay;
}
