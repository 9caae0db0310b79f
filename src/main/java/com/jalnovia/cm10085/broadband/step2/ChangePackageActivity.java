package com.jalnovia.cm10085.broadband.step2;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Package change screen with an injected title, step indicator and confirm button.
 */
public class ChangePackageActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    @BindView(R.id.confirm)
    Button mConfirm;
}
