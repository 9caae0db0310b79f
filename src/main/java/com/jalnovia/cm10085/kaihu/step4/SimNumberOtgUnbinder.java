/*
 * Unbinds SimNumberOtgActivity: first the shared base views, then mInputSn, the text watcher and
 * two click views.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class SimNumberOtgUnbinder<T extends SimNumberOtgActivity> extends SimNumberActivityUnbinder<T> {
    private View mThirdClickView;
    private View mSecondClickView3;
    private TextWatcher mTextWatcher;
    private View mInputView;

    @Override
    public void unbind() {
        // Held in a local, because super.unbind() nulls this.target before the next line uses it.
        SimNumberOtgActivity target = this.target;
        super.unbind();
        target.mInputSn = null;
        ((TextView) mInputView).removeTextChangedListener(mTextWatcher);
        mTextWatcher = null;
        mInputView = null;
        mThirdClickView.setOnClickListener(null);
        mThirdClickView = null;
        mSecondClickView3.setOnClickListener(null);
        mSecondClickView3 = null;
    }
}
