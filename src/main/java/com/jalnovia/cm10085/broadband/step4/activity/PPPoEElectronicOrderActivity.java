package com.jalnovia.cm10085.broadband.step4.activity;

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

/**
 * Every binding here is cleared by PPPoEElectronicOrderActivityUnbinder, so fields cannot be
 * private.
 */
public class PPPoEElectronicOrderActivity extends BaseActivity2 {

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
     * Item holder with its own bindings, cleared by PPPoEOrderViewHolderUnbinder. Its mTitle is
     * separate from the activity's mTitle even though both bind R.id.title.
     */
    class ViewHolder{
        @BindView(R.id.checkbox)
        CheckBox mCheckbox;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.arrow)
        ImageView mArrow;
    }
}
