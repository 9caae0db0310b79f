package com.jalnovia.cm10085;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.base.UpdateService;

import net.welrelia.tongxinbang.R;

/**
 * Settings: the signed-in account, server switching, card-reading way, gesture password, notices,
 * reading tips, update check, about and logout.
 */
public class SettingActivity extends BaseActivity2 {
    @BindView(R.id.is_async) CompoundButton mIsAsyncTb;
    @BindView(R.id.pattern_tip) View patternTip;
    @BindView(R.id.notice_tip) View noticeTip;
    @BindView(R.id.account) TextView account;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.top) View mTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_setting);
        ButterKnife.bind(this);
        mTitle.setText("设置");
        account.setText(App.getCurrentUsername());
        mIsAsyncTb.setChecked(App.isMultiIps());
    }

    @OnClick(R.id.is_async)
    void toggleMultiIps() {
        App.setMultiIps(mIsAsyncTb.isChecked());
    }

    @OnClick(R.id.read_way)
    void chooseReadWay() {
        App.showNfcReadDialog(this, (dialog, which) -> App.showToast("设置成功"));
    }

    @OnClick(R.id.pattern)
    void openPatternSetting() {
        App.setPatternTipShown();
        patternTip.setVisibility(View.GONE);
        startActivity(new Intent(this, PatternSettingActivity.class));
    }

    @OnClick(R.id.notice)
    void openNotices() {
        noticeTip.setVisibility(View.GONE);
        startActivity(new Intent(this, NoticeActivity.class));
    }

    @OnClick(R.id.trick)
    void openTricks() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.update)
    void checkUpdate() {
        startService(new Intent(this, UpdateService.class).putExtra("province", App.getProvince()));
    }

    @OnClick(R.id.about)
    void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick({R.id.account_layout, R.id.logout})
    void logout() {
        App.setQueryTime(0);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
