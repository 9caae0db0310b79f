/*
 * Abstract base that only declares the card-reading layout's bound views; its subclasses share
 * them and ReadActivityUnbinder nulls them.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

public abstract class ReadActivity extends BaseActivity2 {

  /**
   * The fields are package-private so the unbinders in this package can null them directly. Any
   * field added here needs a matching line in ReadActivityUnbinder.
   */
  @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
  @BindView(com.agile.sign.R.id.title) TextView mTitle;
  @BindView(com.agile.sign.R.id.top) View mTop;
  @BindView(R.id.reading) View mReadingLayout;
  @BindView(R.id.nfc) View mNfcLayout;
  @BindView(R.id.bluetooth) View mBtLayout;
  @BindView(R.id.otg) View mOtgLayout;
  @BindView(R.id.error) View mErrorLayout;
  @BindView(R.id.bt_list) View mBtListLayout;
  @BindView(R.id.trick) View mTrick;
  @BindView(R.id.read_way_pic) ImageView mReadWayPic;
  @BindView(R.id.read_way) TextView mReadWay;
  @BindView(R.id.step_indicator) FrameLayout mStepIndicator;
}
