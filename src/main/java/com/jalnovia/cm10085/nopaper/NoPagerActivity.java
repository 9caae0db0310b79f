package com.jalnovia.cm10085.nopaper;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class NoPagerActivity extends BaseActivity2 {


	@BindView(R.id.title)
	TextView mTitle;

	@BindView(R.id.image1)
	SubsamplingScaleImageView mImage1;

	@BindView(R.id.image2)
	SubsamplingScaleImageView mImage2;

	@BindView(R.id.agreements)
	LinearLayout mAgreements;

	@BindView(R.id.sign)
	Button mSign;

	@BindView(R.id.submit)
	Button mSubmit;

	@BindView(R.id.scroller)
	ScrollView mScroller;

	/**
	 * Bound separately from the activity; NoPagerViewHolderUnbinder clears its three views.
	 */
	class ViewHolder {
		@BindView(R.id.checkbox)
		CheckBox mCheckbox;

		@BindView(R.id.title)
		TextView mTitle;

		@BindView(R.id.arrow)
		ImageView mArrow;
	}


}
