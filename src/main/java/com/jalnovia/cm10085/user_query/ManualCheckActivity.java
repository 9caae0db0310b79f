package com.jalnovia.cm10085.user_query;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Fields are package-private so ManualCheckUnbinder in this package can null them. A field added
 * here needs a matching line there.
 */
public class ManualCheckActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.telephone)
    TextView mTelephone;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.tip_waiting)
    TextView mTipWaiting;
    @BindView(R.id.progress)
    TextView mProgress;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.failure)
    TextView mFailure;
    @BindView(R.id.failed_desc)
    TextView mFailedDesc;
    @BindView(R.id.tip_waiting2)
    TextView mTipWaiting2;
    @BindView(R.id.home)
    Button mHome;

}
