/*
 * Shows the login page for account type 2, which asks only for a username and a text code. It
 * binds those fields and its buttons and hands each press to the hosting LoginActivity with type
 * 2. Where the other pages pass a password field it passes null, so LoginActivity skips the
 * password check and sends an empty password.
 */
package com.jalnovia.cm10085.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.agile.sign.R;
import com.jalnovia.cm10085.views.ProgressButton;

import util.PatchedButton;

public class TelephoneFragment extends Fragment{
    @BindView(R.id.username) EditText mInputUsername;
    @BindView(R.id.sms_code) EditText mInputSmsCode;
    @BindView(R.id.get_sms_code) PatchedButton mGetSmsCode;
    @BindView(R.id.login) ProgressButton mLogin;
    @BindView(R.id.more) View mMore;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_telephone, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released once per view, and the fields are null afterwards, so they must
        // not be used once the view is gone.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(R.id.get_sms_code)
    void getSmsCode() {
        ((LoginActivity) getActivity()).sendSmsCode(2, mInputUsername, null, mGetSmsCode);
    }

    @OnClick(R.id.login)
    void login() {
        ((LoginActivity) getActivity()).login(2, mInputUsername, null, mInputSmsCode);
    }

    @OnClick(R.id.more)
    void showAccounts() {
        ((LoginActivity) getActivity()).showAccounts(2, mInputUsername);
    }
}
