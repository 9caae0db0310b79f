package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.EditText;

import butterknife.BindView;

public class WriteCardOtgActivity extends WriteCardActivity {

    /**
     * Cleared by WriteCardOtgActivityUnbinder after the base views.
     */
    @BindView(2131689702) EditText mInputSn;
}
