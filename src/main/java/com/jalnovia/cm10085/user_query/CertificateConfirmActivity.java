package com.jalnovia.cm10085.user_query;

import android.widget.Button;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Holds only the submit button binding, which CertificateConfirmUnbinder clears.
 */
public class CertificateConfirmActivity extends BaseActivity2 {
    @BindView(R.id.submit)
    Button mSubmit;
}
