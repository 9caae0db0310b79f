package com.jalnovia.cm10085;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.base.UpdateService;

import net.welrelia.tongxinbang.R;

/**
 * The part's first screen: shows the version, starts locating and the version check, then opens
 * the login.
 */
public class WelcomeActivity extends BaseActivity2 {
    @BindView(R.id.version) TextView mVersion;
    private final BroadcastReceiver updateReceiver = new SettingActivity.UpdateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_welcome);
        ButterKnife.bind(this);
        mVersion.setText("V" + App.getPackageInfo().versionName);
        registerReceiver(updateReceiver, new IntentFilter("com.jalnovia.cm10085.ACTION_FORCE_UPDATE_IMMEDIATELY"));
        startService(new Intent(this, LocationService.class));
        startService(new Intent(this, UpdateService.class));
        mVersion.postDelayed(this::openLogin, 1500);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    private void openLogin() {
        if (isFinishing()) return;
        startActivity(new Intent(this, LoginActivity.class));
        App.applyFadeInTransition(this);
        finish();
    }
}
