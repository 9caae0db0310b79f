/*
 * Collects and checks the phone number of the user being verified, then hands the next step to
 * App.requestRecogModeConfig with no callback. The number, the province and the operator account
 * are placed on this activity's own launch intent before that call. A static field exposes the
 * live instance to other code.
 */
package com.jalnovia.cm10085;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * 实名认证: takes the number to verify, fetches the reading config and opens the card reader
 * chosen in the settings (App.requestRecogModeConfig, mode 3).
 */
public class IdentityAuthenticationActivity extends BaseActivity2 {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer screen is not cleared when an older one is destroyed.
     */
    public static  IdentityAuthenticationActivity instance;

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.telephone) EditText mTelephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_identity_authentication);
        ButterKnife.bind(this);
        instance = this;
        mTitle.setText("实名认证");
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    @OnClick(R.id.next)
    void next() {
        // Spaces are removed before the check. For example, "138 1234 5678" becomes "13812345678",
        // which passes because it is 11 digits starting with 1.
        String phone = mTelephone.getText().toString().replaceAll(" ", "");
        if (!phone.matches("1\\d{10}")) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        // The extras go onto the existing launch intent, not a new one.
        getIntent().putExtra("billId", phone);
        getIntent().putExtra("provinceCode", App.getProvince());
        getIntent().putExtra("account", App.getCurrentUsername());
        App.requestRecogModeConfig(this, null);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
