package net.welrelia.tongxinbang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @Test
    public void theTextedCodeSetsANewPassword() throws Exception {
        StandIn.start();
        JSONObject user = StandIn.routes.addUser("13912340007", "abc12345");
        ForgetPwdActivity activity = Robolectric.setupActivity(ForgetPwdActivity.class);

        String code = RegisterActivityTest.textedCode(activity, R.id.forget_username_et, R.id.forget_send_code, "13912340007");
        ((EditText) activity.findViewById(R.id.forget_code_et)).setText(code);
        ((EditText) activity.findViewById(R.id.forget_pwd_et)).setText("new54321");
        activity.findViewById(R.id.forget_reset).performClick();
        StandIn.await(activity::isFinishing);

        assertEquals("修改成功", StandIn.toast());
        assertEquals("new54321", user.getString("password"));
    }
}
