package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameSimpleActivityTest {
    private RealNameSimpleActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
        activity = Robolectric.setupActivity(RealNameSimpleActivity.class);
    }

    private void query(String mobile) {
        ((EditText) activity.findViewById(R.id.realName_simple_et)).setText(mobile);
        activity.findViewById(R.id.realName_simple_next).performClick();
    }

    @Test
    public void aNumberFoundFreeForRegistrationGoesOnToSigning() {
        query("13712345678");
        StandIn.await(activity::isFinishing);
        Intent sign = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("13712345678", sign.getStringExtra("phoneNo"));
    }

    @Test
    public void aNumberAlreadyRegisteredIsRefusedWithTheServersMessage() {
        JSONObject done = new JSONObject();
        done.put("realNameId", "9");
        done.put("realNameMobile", "13712345678");
        done.put("status", "done");
        StandIn.selling.realNames.add(done);
        query("13712345678");
        StandIn.await(() -> "该号码已完成实名登记".equals(StandIn.toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
