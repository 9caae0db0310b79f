package net.welrelia.tongxinbang.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.flyco.tablayout.SegmentTabLayout;
import com.pingplusplus.android.PaymentActivity;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13900001111");
    }

    @Test
    public void eachTestScreenStartsFromItsManifestEntry() {
        Class<?>[] screens = {TestLoginActivity.class, TestNestedScrollActivity.class, TestCrackInterfaceActivity.class,
                TestRealNameActivity.class, UITestActivity.class, UITestOneActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            assertTrue(screen.getSimpleName(), activity.getWindow().getDecorView().isShown());
        }
        UITestActivity ui = Robolectric.setupActivity(UITestActivity.class);
        ui.findViewById(R.id.ui_rb_2).performClick();
        assertEquals("选项二", StandIn.toast());
        UITestOneActivity tabs = Robolectric.setupActivity(UITestOneActivity.class);
        ((SegmentTabLayout) tabs.findViewById(R.id.ui1_tab)).getChildAt(1).performClick();
        assertEquals("联通", StandIn.toast());
    }

    @Test
    public void theLivenessStandInPassesWithAPicture() {
        TestLiveActivity live = Robolectric.setupActivity(TestLiveActivity.class);
        live.findViewById(R.id.live_detect2_pass).performClick();
        assertTrue(live.isFinishing());
        Bundle result = shadowOf(live).getResultIntent().getBundleExtra("result");
        assertTrue(result.getBoolean("check_pass"));
        assertTrue(result.getByteArray("pic_thumbnail").length > 0);
    }

    @Test
    public void aTestPaymentGetsAChargeAndStaysUnpaid() {
        TestPayActivity pay = Robolectric.setupActivity(TestPayActivity.class);
        ((EditText) pay.findViewById(R.id.test_pay_number)).setText("0.01");
        pay.findViewById(R.id.test_pay_weixin).performClick();
        StandIn.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(1, StandIn.selling.charges.get(0).getIntValue("amount"));
        assertEquals("wx", StandIn.selling.charges.get(0).getString("channel"));
        ShadowActivity.IntentForResult payment = shadowOf(pay).getNextStartedActivityForResult();
        PaymentActivity ping = Robolectric.setupActivity(PaymentActivity.class);
        shadowOf(pay).receiveResult(payment.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        assertEquals("fail", shadowOf(ping).getResultIntent().getStringExtra("pay_result"));
    }
}
