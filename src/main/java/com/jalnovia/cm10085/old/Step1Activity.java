package com.jalnovia.cm10085.old;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

public class Step1Activity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;

    /**
     * The phone input is bound to the id titlebar_sms; Step1ActivityUnbinder clears it with the
     * others.
     */
    @BindView(R.id.titlebar_sms)
    EditText mInputPhone;

    @BindView(R.id.input_sms_code)
    EditText mInputSmsCode;

    @BindView(R.id.getsmscode)
    Button getSmsBtn;

    @BindView(R.id.submit)
    Button mSubmit;

}
