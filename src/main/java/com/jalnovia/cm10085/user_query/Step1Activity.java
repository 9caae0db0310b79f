package com.jalnovia.cm10085.user_query;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Fields are package-private so Step1Unbinder can clear them.
 */
public class Step1Activity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_phone)
    EditText mInputPhone;

}
