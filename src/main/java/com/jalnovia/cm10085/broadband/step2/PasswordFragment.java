/*
 * Page 1 of the number check. It binds the number and service password fields that
 * NumberVerifyActivity reads directly to build the password check.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agile.sign.R;

public class PasswordFragment extends Fragment {
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.input_password)
    EditText password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_broadband_password, container, false);
        // Both fields are set only once the view exists, so NumberVerifyActivity.next needs this
        // page created first.
        ButterKnife.bind(this, view);
        return view;
    }
}
