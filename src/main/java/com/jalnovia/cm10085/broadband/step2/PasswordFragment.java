package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import butterknife.BindView;

import com.agile.sign.R;

/**
 * Number and password inputs, both cleared by PasswordFragmentBinding.
 */
public class PasswordFragment extends Fragment {
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.input_password)
    EditText password;
}
