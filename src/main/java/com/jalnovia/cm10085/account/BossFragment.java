/*
 * Shows the login page for account type 0. It inflates its form, binds the username, password and
 * code fields and the buttons, and forwards each button press to the hosting LoginActivity with
 * type 0 and the fields that call needs. The binding is released when the view is destroyed, so
 * the fields are valid only between onCreateView and onDestroyView.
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

public class BossFragment extends Fragment{
    @BindView(R.id.username) EditText mInputUsername;
    @BindView(R.id.password) EditText mInputPwd;
    @BindView(R.id.sms_code) EditText mInputSmsCode;
    @BindView(R.id.get_sms_code) PatchedButton mGetSmsCode;
    @BindView(R.id.login) ProgressButton mLogin;
    @BindView(R.id.more) View mMore;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_boss, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset stop a repeated onDestroyView from unbinding twice, which
        // would throw IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * getActivity is cast without a check, so this page works only when LoginActivity hosts it.
     */
    @OnClick(R.id.get_sms_code)
    void getSmsCode() {
        ((LoginActivity) getActivity()).sendSmsCode(0, mInputUsername, mInputPwd, mGetSmsCode);
    }

    @OnClick(R.id.login)
    void login() {
        ((LoginActivity) getActivity()).login(0, mInputUsername, mInputPwd, mInputSmsCode);
    }

    @OnClick(R.id.more)
    void showAccounts() {
        ((LoginActivity) getActivity()).showAccounts(0, mInputUsername);
    }
}
