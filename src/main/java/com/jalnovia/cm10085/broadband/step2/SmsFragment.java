package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.agile.sign.R;

/**
 * Number and SMS code inputs, plus a button whose click listener SmsFragmentBinding removes.
 */
public class SmsFragment extends Fragment {
    @BindView(R.id.input_number)
    EditText input_number;
    @BindView(R.id.input_sms_code)
    EditText input_sms_code;
    @BindView(R.id.btn_getSmsCode)
    Button btn_getSmsCode;
}
