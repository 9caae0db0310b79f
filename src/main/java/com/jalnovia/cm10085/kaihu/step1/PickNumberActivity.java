/*
 * Hosts PickNumberFragment in its fragment container under the title 选号入网, offers a "more" button
 * that opens KaiHuMoreActivity, and routes the back view to onBackPressed.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * 选号入网, step 1: PickNumberFragment picks the number; "more" opens the number queries. All three
 * bound views are set to null by PickNumberActivityBinder.unbind. Title resolves against
 * com.agile.sign.R.
 */
public class PickNumberActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_pick_number);
        ButterKnife.bind(this);
        mTitle.setText("选号入网");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new PickNumberFragment()).commit();
        }
    }

    @OnClick(R.id.more)
    void more() {
        // This screen is not finished, so back from the menu returns here.
        startActivity(new Intent(this, KaiHuMoreActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
