/*
 * Final screen of the broadband order. It shows the ORDER_ID extra in the success message and
 * offers two exits, home or a new order from the district step, and each exit finishes this
 * screen.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.broadband.step1.SelectDistrictActivity;

import net.welrelia.tongxinbang.R;

/**
 * 宽带受理的提交成功页面
 */
public class KuandaiSubmitSuccessActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.success_message)
    TextView mSuccessMessage;
    @BindView(R.id.home)
    Button mHome;
    @BindView(R.id.next)
    Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kuandai_submit_success);
        ButterKnife.bind(this);
        mTitle.setText("提交成功");
        mSuccessMessage.setText("宽带工单" + getIntent().getStringExtra("ORDER_ID") + "已提交，装维人员将按预约时间上门安装");
    }

    @OnClick(R.id.home)
    void home() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity in the task, closing the
        // screens above it, and hands that activity this intent instead of recreating it.
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /** Another broadband, from its district. */
    @OnClick(R.id.next)
    void next() {
        startActivity(new Intent(this, SelectDistrictActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Back is routed to home(), so it leads home instead of to the previous screen.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        home();
    }
}
