package com.jalnovia.cm10085.kaihu.step1;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * All eight bound fields, including input_number, resultModule and empty, are nulled by
 * QueryPhoneStatusActivityBinder.unbind. Every id comes from com.agile.sign.R.
 */
public class QueryPhoneStatusActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_number)
    EditText input_number;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.phone_status)
    TextView mPhoneStatus;
    @BindView(R.id.cuiting)
    TextView mCuiting;
    @BindView(R.id.real_name_status)
    TextView mRealNameStatus;
    @BindView(R.id.result_module)
    View resultModule;
    @BindView(R.id.empty)
    View empty;
}
