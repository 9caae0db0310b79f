/*
 * Shows how the portrait comparison turned out, from the extras "passed" and "message" that
 * InfoConfirmFromNfc adds to its own extras. When passed is true, the next button opens
 * ReviewWaitActivity with every incoming extra, including card, and closes this screen. When it is
 * false, the next button stays disabled and the text shows the message. The other handler only
 * finishes, which uncovers InfoConfirmFromNfc below it in the back stack so the portrait can be
 * shot again.
 */
package com.jalnovia.cm10085.card.reissue.step2;

import android.widget.Button;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

public class HuotiResultActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.success) TextView mSuccess;
    @BindView(R.id.next) Button mNext;

    /**
     * The portrait comparison's outcome (extras "passed", "message"); next goes on to the review,
     * the other button back to compare again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_huoti_result);
        ButterKnife.bind(this);
        mTitle.setText("人像比对");
        boolean passed = getIntent().getBooleanExtra("passed", false);
        // When passed is false and no "message" extra was sent, getStringExtra yields null and the
        // text ends up empty.
        mSuccess.setText(passed ? "人像比对通过" : getIntent().getStringExtra("message"));
        mNext.setEnabled(passed);
        mNext.setOnClickListener(v -> {
            // putExtras copies all extras of this intent, so passed and message travel on too.
            startActivity(new Intent(this, ReviewWaitActivity.class).putExtras(getIntent()));
            // Finishing here means back from the review screen does not return to this result.
            finish();
        });
    }

    /**
     * InfoConfirmFromNfc started this screen without finishing itself, so finishing leads straight
     * back to its confirm and shoot step.
     */
    @OnClick(R.id.btn_confirm)
    void compareAgain() {
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
