package com.jalnovia.cm10085.account;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.views.ProgressButton;

import util.PatchedButton;

/**
 * Same views as the other login pages but with no password field. They are set back to null by
 * TelephoneFragmentUnbinder.
 */
public class TelephoneFragment extends Fragment{
    @BindView(R.id.username) EditText mInputUsername;
    @BindView(R.id.sms_code) EditText mInputSmsCode;
    @BindView(R.id.get_sms_code) PatchedButton mGetSmsCode;
    @BindView(R.id.login) ProgressButton mLogin;
    @BindView(R.id.more) View mMore;
}
