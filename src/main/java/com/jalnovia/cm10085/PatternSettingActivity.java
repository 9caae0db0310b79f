package com.jalnovia.cm10085;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.dialog.MessageDialog;

import net.welrelia.tongxinbang.R;

/**
 * Turns the gesture password of the signed-in account on or off. Turning it off, or changing it,
 * needs a new login.
 */
public class PatternSettingActivity extends BaseActivity2 {
    @BindView(R.id.pattern_modify) View mPatternModify;
    @BindView(R.id.pattern_toggle) CompoundButton mPatternToggle;
    @BindView(R.id.title) TextView mTitle;

    private String prefKey() {
        return App.getCurrentUsername() + "pattern";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_pattern_setting);
        ButterKnife.bind(this);
        mTitle.setText("手势密码");
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(prefKey(), false);
        mPatternToggle.setChecked(enabled);
        mPatternModify.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @OnCheckedChanged(R.id.pattern_toggle)
    void onToggle(boolean checked) {
        if (checked) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(prefKey(), true).apply();
            mPatternModify.setVisibility(View.VISIBLE);
        } else {
            confirmLogout();
        }
    }

    @OnClick({R.id.pattern_modify, R.id.pattern_forget})
    void confirmLogout() {
        new MessageDialog.Builder(this).setTitle("提 示").setMessage("需要重新登录，是否继续？")
                .setPositiveButton("确定", PatternSettingDialogListener.bindActivity(this))
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    mPatternToggle.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(prefKey(), false));
                })
                .create().display();
    }

    void onLogoutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(prefKey(), false).apply();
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
