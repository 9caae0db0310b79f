/*
 * Runs the sign-up screen, which takes a mobile number, a verification code and a password. The
 * get-code button checks the number, starts a 60-second countdown that locks the button through
 * `enable`, and requests a code. The next button sends the encrypted fields to the register
 * service. When the reply code is "000", it clears the stored session keys, nulls
 * `SampleApplicationLike.tokenBean` and opens `ShopMsgActivity` with request code 11. If that
 * screen returns result 11, this screen passes 11 back to its own caller and closes.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.white.easysp.EasySP;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.RegisterBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.widget.CustomCountDownTimer;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {
    /**
     * These view fields are assigned from the layout by `RegisterActivity_ViewBinding` and set
     * back to null by its unbind.
     */
    @BindView(R.id.phoneText)
    EditText phoneText;
    @BindView(R.id.codeText)
    EditText codeText;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.setPwd)
    EditText setPwd;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.button_back)
    TextView button_back;

    /**
     * Holds the running countdown, if any; `startCountDown` replaces it and `onDestroy` stops it.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * True while a new code may be requested; `startCountDown` clears it and the timer's
     * `onFinish` sets it again.
     */
    private boolean enable = true;

    /**
     * A single listener serves all three buttons and picks the action by view id inside
     * `onValidClick`.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {
                case R.id.getCode:
                    // While a countdown runs, taps on the get-code button do nothing and show no
                    // message.
                    if (enable) {
                        String loginName = phoneText.getText().toString();
                        // The empty check comes before the format check, so each failure gets its
                        // own message; this check reads the raw text, not the trimmed text.
                        if (TextUtils.isEmpty(loginName)) {
                            ToastUtils.toast(getString(R.string.tip_forget_pwd_input_username));
                        } else if (!PubFun.isMobileNumber(loginName)) {
                            ToastUtils.toast(getString(R.string.tip_login_input_username_error));
                        } else {
                            // The countdown starts before the request goes out, so the button
                            // stays locked for the full minute even if the request fails.
                            startCountDown();
                            sendVerifyCode();
                        }
                    }
                    break;
                case R.id.next: {
                    register();
                }
                break;
                case R.id.button_back:
                    finish();
                    break;
            }
        }
    };
    /**
     * The countdown totals 60,000 ms, and the tick interval is 1,000 ms.
     */
    private long countDownMillis = 1000 * 60;
    private long tickInterval = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_register);
        setTitleText(getString(R.string.register));
        getCode.setOnClickListener(clickListener);
        next.setOnClickListener(clickListener);
        button_back.setOnClickListener(clickListener);
    }

    @Override
    public void initView2() {

    }

    /**
     * Any earlier timer is stopped and dropped first, so only one timer ever writes the button
     * label.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        enable = false;
        countDownTimer = new CustomCountDownTimer(countDownMillis, tickInterval) {
            @Override
            public void onTick(long mills) {
                // Integer division drops the fraction: 59,400 ms left shows as 59 seconds.
                int seconds = (int) (mills / 1000);
                getCode.setText(String.format(getString(R.string.forget_pwd_remain), String.valueOf(seconds)));
            }

            @Override
            public void onFinish() {
                // This unlocks requests and restores the original button label.
                enable = true;
                getCode.setText(getString(R.string.forget_pwd_send_code));
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its callbacks from updating the button after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    /**
     * Reads the three inputs trimmed. If any of them is empty, it shows a toast and sends no
     * request.
     */
    private void register() {
        final String phone = phoneText.getText().toString().trim();
        String code = codeText.getText().toString().trim();
        String password = setPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtils.toast("信息不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The phone number fills both `mobile` and `username`.
        map.put("username", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("isDevice", "2");

        // The map goes through `encryptMap` before the service call, and the progress observer
        // delivers the reply body as a string to `onDataReceived`.
        requestWithProgress(Api.getTokenService().register(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                RegisterBean registerBean = new Gson().fromJson(data, RegisterBean.class);
                // If the reply parses to null, nothing happens. A code other than "000" shows the
                // server's `result` text.
                if (registerBean != null) {
                    String code = registerBean.getCode();
                    String result = registerBean.getResult();

                    if (code.equals("000")) {
                        String userAccountId = registerBean.getUserAccountId();
                        String storeId = registerBean.getStoreId();

                        //清寄存器
                        EasySP sp = EasySP.init(context);
                        // Writing empty strings here matters because `SplashActivity` treats empty
                        // `uuid`, `utoken` and `userAccountId` values as logged out.
                        sp.putString("address", "");
                        sp.putString("areaId", "");
                        sp.putString("areaName", "");
                        sp.putString("storeName", "");
                        sp.putString("storeUserName", "");
                        sp.putString("utoken", "");
                        sp.putString("userAccountId", "");
                        sp.putString("uuid", "");
                        sp.putString("userAccountMobile", "");
                        sp.putString("huanxinAccount","");
                        sp.putString("huanxinPwd","");
                        sp.putString("officeId","");
                        sp.putString("storeCategory","");

                        //主动置空tokenBean
                        SampleApplicationLike.tokenBean = null;

                        Intent intent = new Intent(RegisterActivity.this, ShopMsgActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("userAccountId", userAccountId);
                        intent.putExtra("storeId", storeId);
                        // Request code 11 is the value `onActivityResult` checks for.
                        startActivityForResult(intent, 11);
                    } else {
                        ToastUtils.toast(result);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with result code 11 closes this screen; any other result leaves it
        // open.
        if (requestCode == 11 && resultCode == 11) {
            setResult(11, new Intent());
            this.finish();
        }
    }

    /**
     * Sends the trimmed number as both `mobile` and `username`. A toast appears only when the
     * reply body is exactly "success".
     */
    private void sendVerifyCode() {
        Map<String, String> map = new HashMap<>();
        String mobile = phoneText.getText().toString().trim();
        map.put("mobile", mobile);
        map.put("username", mobile);

        requestWithProgress(Api.getTokenService().sendVerifyCode(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                if (data.equals("success")) {
                    ToastUtils.toast("获取验证码成功");
                }
            }
        });
    }

}
