package com.jalnovia.cm10085.kaihu.step4;

import android.widget.EditText;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

public class SimNumberOtgActivity extends SimNumberActivity {
    /**
     * Same field name as in SimNumberBtActivity, but bound to input_number.
     */
    @BindView(R.id.input_number)
    EditText mInputSn;
}
