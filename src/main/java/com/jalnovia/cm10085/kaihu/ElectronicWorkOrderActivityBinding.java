/*
 * Nulls all fifteen views bound on ElectronicWorkOrderActivity and detaches the back, share and
 * print listeners. unbind works once: target is nulled last, and a second call throws
 * IllegalStateException.
 */
package com.jalnovia.cm10085.kaihu;

import android.view.View;

import butterknife.Unbinder;

public class ElectronicWorkOrderActivityBinding<T extends ElectronicWorkOrderActivity> implements Unbinder {
    private View backView;
    private View shareView;
    private View printView;
    protected T target;

    @Override public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSerialNumber = null;
        target.mToday = null;
        target.mPhone = null;
        target.mName = null;
        target.mBusinessContent = null;
        target.mNoteContent = null;
        target.mCompanyHead = null;
        target.mCompanyMiddle = null;
        target.mCompanyBottom = null;
        target.ifAgree = null;
        target.mSignPic = null;
        target.done = null;
        target.mHost = null;
        target.mBack = null;
        target.mTitle = null;

        // The three click views are used without a check and must have been assigned when the
        // binding was made.
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        printView.setOnClickListener(null);
        printView = null;
        this.target = null;
    }
}
