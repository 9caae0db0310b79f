package com.jalnovia.cm10085.account;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.views.ProgressButton;

import util.PatchedButton;

/**
 * Views of the login page. They are filled by id when the fragment is bound and set back to null
 * by FourAFragmentUnbinder.
 */
public class FourAFragment extends Fragment{
    @BindView(R.id.username) EditText mInputUsername;
    @BindView(R.id.password) EditText mInputPwd;
    @BindView(R.id.sms_code) EditText mInputSmsCode;
    @BindView(R.id.get_sms_code) PatchedButton mGetSmsCode;
    @BindView(R.id.login) ProgressButton mLogin;
    @BindView(R.id.more) View mMore;
}
