package com.jalnovia.cm10085.kaihu.step4;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

public class SimNumberInputActivity extends BaseActivity2 {
    /**
     * Bound as an EditText here, while InfoConfirmActivity binds the same id as a TextView.
     */
    @BindView(R.id.tv_writed_number)
    EditText mSimNumber;

    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;

    @BindView(R.id.ll_step_indicator_fl)
    FrameLayout mStepIndicator;
}
