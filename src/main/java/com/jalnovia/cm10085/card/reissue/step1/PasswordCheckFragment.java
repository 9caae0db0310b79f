package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

/**
 * Both fields are bound by ButterKnife and nulled by PasswordCheckFragmentUnbinder.
 */
public class PasswordCheckFragment extends Fragment {

    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.password)
    EditText mPassword;

}
