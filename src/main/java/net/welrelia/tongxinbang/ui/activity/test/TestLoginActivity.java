/*
 * Screen with username and password fields that are prefilled with test values, plus a login
 * button routed to onClick. TestLoginActivity_ViewBinding fills in the view fields. onCreate
 * writes to those fields right after setContentLayout, so it relies on binding having run by then.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * <pre>
 *     desc   : 测试聊天的登录
 * </pre>
 */

public class TestLoginActivity extends BaseActivity {

    @Override
    public void initView2() {

    }

    /**
     * The three fields below are assigned by the generated binding, not in this class, and are
     * null again after unbind.
     */
    @BindView(R.id.test_login_username)
    EditText testLoginUsername;

    @BindView(R.id.test_login_pwd)
    EditText testLoginPwd;

    @BindView(R.id.test_login_button)
    Button testLoginButton;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("测试聊天的登录");
        setContentLayout(R.layout.activity_test_login);


        // Prefilled credentials let the form be used without typing.
        testLoginUsername.setText("TestA");
        testLoginPwd.setText("123456");

    }

    @OnClick({ R.id.test_login_button })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.test_login_button://登录
                break;
        }
    }
}
