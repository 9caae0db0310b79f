package com.jalnovia.cm10085.kaihu.history;

import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * The views below are injected by BindView and set back to null by
 * HistoryDetailActivityBinder.unbind, so they are usable only while bound.
 */
public class HistoryDetailActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.liushuihao)
    TextView mLiushuihao;
    @BindView(R.id.operator)
    TextView mOperator;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.package_name)
    TextView mPackageName;
    @BindView(R.id.huodong)
    TextView mHuodong;
    @BindView(R.id.fee)
    TextView mFee;
}
