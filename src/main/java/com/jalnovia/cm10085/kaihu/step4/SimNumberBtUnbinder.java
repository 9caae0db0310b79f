/*
 * Unbinds SimNumberBtActivity: first the base class's views, then mInputSn, the text watcher and
 * two more click views.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class SimNumberBtUnbinder<T extends SimNumberBtActivity> extends SimNumberActivityUnbinder<T> {
    private View mThirdClickView;
    private View mSecondClickView2;
    private TextWatcher mTextWatcher;
    private View mInputView;

    @Override
    public void unbind() {
        // Copied before super.unbind(), because that call sets this.target to null, and the next
        // step still needs the activity.
        SimNumberBtActivity target = this.target;
        super.unbind();

        target.mInputSn = null;
        ((TextView) mInputView).removeTextChangedListener(mTextWatcher);
        mTextWatcher = null;
        mInputView = null;
        mThirdClickView.setOnClickListener(null);
        mThirdClickView = null;
        mSecondClickView2.setOnClickListener(null);
        mSecondClickView2 = null;
    }
}
