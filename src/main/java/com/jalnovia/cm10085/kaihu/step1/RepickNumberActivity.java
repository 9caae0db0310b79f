package com.jalnovia.cm10085.kaihu.step1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Picks another number from the confirmation screen; PickNumberFragment hands it back as the
 * result. Only title and back are bound. Title uses com.agile.sign.R and back the app's R.
 */
public class RepickNumberActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_pick_number);
        ButterKnife.bind(this);
        mTitle.setText("重新选号");
        findViewById(R.id.more).setVisibility(View.GONE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new PickNumberFragment()).commit();
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
