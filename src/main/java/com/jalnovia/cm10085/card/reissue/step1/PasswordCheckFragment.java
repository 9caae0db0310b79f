/*
 * First verification page: inflates a layout with a phone-number field and a service-password
 * field and binds both with ButterKnife; it does no checking itself.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.welrelia.tongxinbang.R;

public class PasswordCheckFragment extends Fragment {

    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.password)
    EditText mPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_card_password_check, container, false);
        // The fields are null until this runs, so the host can read them only once the view
        // exists.
        ButterKnife.bind(this, view);
        return view;
    }
}
