package com.jalnovia.cm10085.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.StandIn;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.welrelia.tongxinbang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        App.setProvince("100");
        activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.tab0).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View bossPage() {
        for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BossFragment) return ((BossFragment) fragment).getView();
        }
        throw new AssertionError("no BOSS page");
    }

    @Test
    public void bossAccountSignsInWithTheTextedCodeAndHomeOpens() {
        View page = bossPage();
        ((EditText) page.findViewById(R.id.username)).setText("A1000001");
        ((EditText) page.findViewById(R.id.password)).setText("boss123");
        List<String> log = StandIn.server.log();
        int sent = log.size();
        page.findViewById(R.id.get_sms_code).performClick();
        StandIn.await(() -> log.size() > sent);
        Matcher code = Pattern.compile("随机码为(\\d{6})").matcher(log.get(log.size() - 1));
        code.find();
        ((EditText) page.findViewById(R.id.sms_code)).setText(code.group(1));
        page.findViewById(R.id.login).performClick();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("A1000001", App.getCurrentUsername());
        assertEquals(0, App.getSignInType());
        assertEquals("C10001", App.getChannel());
    }

    @Test
    public void anOldClientIsToldToUpdate() {
        StandIn.routes.minVersionCode = App.getVersionCode() + 1;
        View page = bossPage();
        ((EditText) page.findViewById(R.id.username)).setText("A1000001");
        ((EditText) page.findViewById(R.id.password)).setText("boss123");
        page.findViewById(R.id.get_sms_code).performClick();
        StandIn.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("当前版本已停用，请更新到最新版本", StandIn.toast());
    }

    @Test
    public void anEmptyAccountIsNamedAndNothingIsSent() {
        bossPage().findViewById(R.id.login).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("请输入账号", StandIn.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
