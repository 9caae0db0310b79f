package com.jalnovia.cm10085.enterprise.read;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Abstract base for read screens; top and title ids come from com.agile.sign.R, the rest from the
 * imported R, so both resource sets must hold them.
 */
public abstract class ReadActivity extends BaseActivity2 {
	@BindView(com.agile.sign.R.id.top) View mTop;
	@BindView(com.agile.sign.R.id.title) TextView mTitle;
	@BindView(R.id.reading_layout) View mReadingLayout;
	@BindView(R.id.nfc_layout) View mNfcLayout;
	@BindView(R.id.bt_layout) View mBtLayout;
	@BindView(R.id.otg_layout) View mOtgLayout;
	@BindView(R.id.error_layout) View mErrorLayout;
	@BindView(R.id.bt_list_layout) View mBtListLayout;
	@BindView(R.id.trick) View mTrick;

	@BindView(R.id.read_way_pic) ImageView mReadWayPic;
	@BindView(R.id.read_way) TextView mReadWay;
	@BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
	@BindView(R.id.step_indicator) FrameLayout mStepIndicator;
}
