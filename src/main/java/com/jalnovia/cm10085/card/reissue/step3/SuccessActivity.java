/*
 * Last screen of the reissue, showing only a title. Back, whether pressed or via the back view,
 * does not return through the flow. It opens HomeActivity, clearing the screens above it, and
 * finishes this one.
 */
package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.HomeActivity;

import net.welrelia.tongxinbang.R;

public class SuccessActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_card_success);
        ButterKnife.bind(this);
        mTitle.setText("补卡成功");
    }

    /** The reissue is done: back leads home. */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        // When HomeActivity is already in the task, CLEAR_TOP removes every activity above it, and
        // SINGLE_TOP reuses that instance instead of creating a new one.
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // super.onBackPressed is not called; finishing here removes this screen even when
        // HomeActivity was not in the task.
        finish();
    }
}
