package com.jalnovia.cm10085.card.reissue.step2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * ReviewWaitActivityUnbinder clears every field below. mStepIndicator is typed as a plain View
 * here, not a FrameLayout as on other screens.
 */
public class ReviewWaitActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.stepIndicator) View mStepIndicator;
    @BindView(R.id.telephone) TextView mTelephone;
    @BindView(R.id.number) TextView mNumber;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.tip_waiting) TextView mTipWaiting;
    @BindView(R.id.progress) TextView mProgress;
    @BindView(R.id.success) TextView mSuccess;
    @BindView(R.id.failure) TextView mFailure;
    @BindView(R.id.next) Button mNext;
    @BindView(R.id.tip_waiting2) TextView mTipWaiting2;
}
