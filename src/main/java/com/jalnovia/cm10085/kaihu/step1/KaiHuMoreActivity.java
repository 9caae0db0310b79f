/*
 * A menu screen whose three entries each start another activity: the phone status query, the
 * preoccupied-number query and the account-opening history. Beyond that, onCreate only sets the
 * title and the back view is routed to onBackPressed.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.history.HistoryActivity;

/**
 * The number queries and the account-opening history. Only the title is bound here. Its binder also detaches six click listeners.
 */
public class KaiHuMoreActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_more);
        ButterKnife.bind(this);
        mTitle.setText("更多");
    }

    /**
     * Each entry starts its screen with a plain explicit intent carrying no extras and does not
     * finish this one, so back returns here.
     */
    @OnClick(R.id.more_query_status)
    void queryStatus() {
        startActivity(new Intent(this, QueryPhoneStatusActivity.class));
    }

    @OnClick(R.id.more_query_preemption)
    void queryPreemption() {
        startActivity(new Intent(this, QueryPreemptionActivity.class));
    }

    @OnClick(R.id.more_history)
    void history() {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
