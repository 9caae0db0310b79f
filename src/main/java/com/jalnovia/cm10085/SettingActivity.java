package com.jalnovia.cm10085;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.base.UpdateService;

import java.io.File;

import net.welrelia.tongxinbang.R;

/**
 * Settings: the signed-in account, server switching, card-reading way, gesture password, notices,
 * reading tips, update check, about, clearing the photo cache and logout.
 */
public class SettingActivity extends BaseActivity2 {
    @BindView(R.id.is_async_tb) CompoundButton mIsAsyncTb;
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
        IntentFilter filter = new IntentFilter("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
        filter.addAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE");
        filter.addAction("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY");
        registerReceiver(updateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    private final BroadcastReceiver updateReceiver = new UpdateReceiver();

    /** Tells the outcome of the update check; the sign-in screens take it for a forced update alone. */
    public static class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            App.showToast(action.endsWith("FAILURE") ? "检查更新失败"
                    : action.endsWith("IMMEDIATELY") ? "当前版本已停用，请更新到最新版本"
                    : intent.getIntExtra("versionCode", 0) > App.getVersionCode() ? "发现新版本" : "已是最新版本");
        }
    }

    @OnClick(R.id.setting_async)
    void toggleMultiIps() {
        mIsAsyncTb.toggle();
    }

    @OnCheckedChanged(R.id.is_async_tb)
    void onMultiIpsChanged(boolean checked) {
        App.setMultiIps(checked);
    }

    @OnClick(R.id.setting_read_way)
    void chooseReadWay() {
        App.showNfcReadDialog(this, (dialog, which) -> App.showToast("设置成功"));
    }

    @OnClick(R.id.setting_pattern)
    void openPatternSetting() {
        App.setPatternTipShown();
        patternTip.setVisibility(View.GONE);
        startActivity(new Intent(this, PatternSettingActivity.class));
    }

    @OnClick(R.id.setting_notice)
    void openNotices() {
        noticeTip.setVisibility(View.GONE);
        startActivity(new Intent(this, NoticeActivity.class));
    }

    @OnClick(R.id.setting_trick)
    void openTricks() {
        startActivity(new Intent(this, TrickActivity.class));
    }

    @OnClick(R.id.setting_update)
    void checkUpdate() {
        startService(new Intent(this, UpdateService.class).putExtra("province", App.getProvince()));
    }

    @OnClick(R.id.setting_about)
    void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.setting_clear)
    void clearCache() {
        File[] images = new File(App.getImageDir()).listFiles();
        if (images != null) for (File image : images) image.delete();
        App.showToast("缓存已清除");
    }

    @OnClick(R.id.setting_logout)
    void logout() {
        App.setQueryTime(0);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
