/*
 * Account-opened screen. It shows the new number from the billId extra, releases the wake lock and
 * adds a title help button. Home and back both submit the order silently and return to
 * HomeActivity. next opens the work order with this intent's extras.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.HomeActivity;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

public class KaihuSuccessActivity extends Activity {
    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(com.agile.sign.R.id.title) TextView mTitle;
    @BindView(R.id.success_tip) TextView mSuccessMessage;
    @BindView(com.agile.sign.R.id.home) Button mHome;
    @BindView(R.id.next) Button mNext;

    @Override
    @OnClick({R.id.home, R.id.back})
    public void onBackPressed() {
        // Back never returns to the previous screen. The order is submitted with show false, so no
        // loading or dialog appears, and home opens without waiting for the result.
        KaiHu.submitOrder(this, false);

        Intent intent = new Intent(KaihuSuccessActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        KaihuSuccessActivity.this.startActivity(intent);
        finish();
    }
    @OnClick(R.id.next)
    void showWorkOrder() {
        // All extras are forwarded, so this intent must contain the card, package, activity, card
        // number and signature path that the work order screen reads.
        startActivity(new Intent(this, ElectronicWorkOrderActivity.class).putExtras(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.mipmap.ic_first_chat);
        ButterKnife.bind(this);

        mTitle.setText("开户完成");
        mBack.setText("");

        mSuccessMessage.setText("恭喜您，已开户成功!"
                + "\n您的号码" + PhoneNumberFormatter.formatPhone(getIntent().getStringExtra("billId"))
                + "\n祝您使用愉快!");

        WakeLockHelper.release();
        new TitleHelpButton(R.drawable.ssdk_logo).addTo(mTitle);

        // When launched from home, the home button is hidden and back remains the way out.
        if (KaiHu.fromHome) {
            mHome.setVisibility(View.GONE);
        }
    }
}
