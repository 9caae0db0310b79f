package com.jalnovia.cm10085.broadband.step2.readcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Abstract base whose bindings all subclasses share. Fields are package-visible so
 * ReadActivityUnbinder can clear them directly, and adding one here means clearing it there too.
 */
public abstract class ReadActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.top)
    View mTop;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.reading_layout)
    View mReadingLayout;
    @BindView(R.id.nfc_layout)
    View mNfcLayout;
    @BindView(R.id.bt_layout)
    View mBtLayout;
    @BindView(R.id.read_way_pic)
    ImageView mReadWayPic;
    @BindView(R.id.read_way)
    TextView mReadWay;
    @BindView(R.id.trick)
    View mTrick;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.error_layout)
    View mErrorLayout;
    @BindView(R.id.bt_list_layout)
    View mBtListLayout;
    @BindView(R.id.otg_layout)
    View mOtgLayout;
}
