/*
 * Runs the forgotten-password flow: the user enters a mobile number, asks for a verification code,
 * then submits that code with a new password. Both buttons share one NoDoubleClickListener that
 * branches on view id. Each branch checks the fields in a fixed order and stops at the first
 * failure with a toast. Asking for a code starts a 60-second countdown that blocks further
 * requests through the enable flag until onFinish restores the button. Both requests pass their
 * map through encryptMap into requestWithProgress, and a successful reset finishes the activity.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import java.util.HashMap;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.ui.widget.CustomCountDownTimer;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ToastUtils;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.forget_username_et)
    EditText forgetUsernameEt;

    @BindView(R.id.forget_code_et)
    EditText forgetCodeEt;

    @BindView(R.id.forget_send_code)
    Button forgetSendCode;

    @BindView(R.id.forget_pwd_et)
    EditText forgetPwdEt;

    @BindView(R.id.forget_reset)
    Button forgetReset;


    /**
     * False while a countdown runs; the send branch ignores taps until onFinish sets it back to
     * true.
     */
    private boolean enable = true;

    /**
     * Passed to CustomCountDownTimer as the total length and the tick interval, both in
     * milliseconds.
     */
    private long totalMillis = 60000;//总倒计时时间
    private long countDownInterval = 1000;// 倒计时时间间隔
    private CustomCountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.forget_pwd_reset));
        setContentLayout(R.layout.activity_forgetpwd);

        forgetSendCode.setOnClickListener(clickListener);
        forgetReset.setOnClickListener(clickListener);
    }

    @Override
    public void initView2() {

    }


    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onValidClick(View v) {
            switch (v.getId()) {

                case R.id.forget_send_code:
                    if (enable) {
                        String usernameStr = forgetUsernameEt.getText().toString();
                        if (TextUtils.isEmpty(usernameStr)) {
                            ToastUtils.toast(getString(R.string.tip_forget_pwd_input_username));
                            break;
                        }
                        if (!PubFun.isMobileNumber(usernameStr)) {
                            ToastUtils.toast(getString(R.string.tip_login_input_username_error));
                            break;
                        }
                        // The countdown starts before the request is sent, and nothing in this
                        // class unlocks the button early if the request fails.
                        startCountdown();
                        sendCode(usernameStr);
                    }
                    break;

                case R.id.forget_reset:
                    String usernameStr2 = forgetUsernameEt.getText().toString();
                    String codeStr = forgetCodeEt.getText().toString();
                    String pwdStr = forgetPwdEt.getText().toString();

                    if (TextUtils.isEmpty(usernameStr2)) {
                        ToastUtils.toast(getString(R.string.tip_forget_pwd_input_username));
                        break;
                    }
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.toast(getString(R.string.forget_pwd_input_code));
                        break;
                    }
                    // The mobile format is checked only after the code is known to be non-empty,
                    // so an empty code is reported first.
                    if (!PubFun.isMobileNumber(usernameStr2)) {
                        ToastUtils.toast(getString(R.string.tip_login_input_username_error));
                        break;
                    }
                    if (TextUtils.isEmpty(pwdStr)) {
                        ToastUtils.toast(getString(R.string.forget_pwd_input_pwd));
                        break;
                    }
                    // Passwords must be 6 to 16 characters inclusive; 5 or 17 characters both get
                    // the same error toast.
                    if (pwdStr.length() < 6) {
                        ToastUtils.toast(getString(R.string.tip_login_input_pwd_error));
                        break;
                    }
                    if (pwdStr.length() > 16) {
                        ToastUtils.toast(getString(R.string.tip_login_input_pwd_error));
                        break;
                    }
                    resetPassword(usernameStr2, codeStr, pwdStr);
                    break;
            }
        }
    };


    private void startCountdown() {
        // Any earlier timer is stopped and dropped before a new one is made.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        enable = false;
        forgetSendCode.setBackgroundResource(R.drawable.selector_small_button_bg_gray);
        countDownTimer = new CustomCountDownTimer(totalMillis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left shows 59.
                int countDownInt = (int) (millisUntilFinished / 1000);
                forgetSendCode.setText(String.format(getString(R.string.forget_pwd_remain), String.valueOf(countDownInt)));
            }

            @Override
            public void onFinish() {
                enable = true;
                forgetSendCode.setBackgroundResource(R.drawable.selector_small_button_bg_yellow);
                forgetSendCode.setText(getString(R.string.forget_pwd_send_code));
            }
        };
        countDownTimer.start();
    }


    private void resetPassword(String username, String code, String new_pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", username);
        map.put("code", code);
        map.put("newPassword", new_pwd);

        requestWithProgress(Api.getTokenService().resetForgottenPassword(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                ToastUtils.toast("修改成功");
                finish();
            }
        });
    }

    private void sendCode(String username) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", username);

        requestWithProgress(Api.getTokenService().sendForgetPwdCode(encryptMap(map)), new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                ToastUtils.toast("发送成功");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer when the activity is destroyed and drops the reference.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }
}
