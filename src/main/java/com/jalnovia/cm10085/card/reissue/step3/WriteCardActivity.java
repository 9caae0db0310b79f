package com.jalnovia.cm10085.card.reissue.step3;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Abstract base for the write screens. WriteCardActivityUnbinder nulls these nine views for every
 * subclass.
 */
public abstract class WriteCardActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.stepIndicator) View mStepIndicator;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top) View mTop;

    @BindView(2131689701) View mOtgPrepare;
    @BindView(2131689693) View mBtPrepare;
    @BindView(2131689704) View mBtList;
    @BindView(R.id.writing) View mWriting;
    @BindView(2131689714) View mErrorLayout;

    /**
     * These final ints have constant initialisers, so they are compile-time constants and can
     * serve as switch labels.
     */
    final int defaultMode = 0;
    final int alternateMode = 1;

}
