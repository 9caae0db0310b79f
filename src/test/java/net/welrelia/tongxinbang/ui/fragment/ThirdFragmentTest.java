package net.welrelia.tongxinbang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.mine.CommissionActivity;
import net.welrelia.tongxinbang.ui.activity.mine.FeedbackActivity;
import net.welrelia.tongxinbang.ui.activity.mine.PersonInfoActivity;
import net.welrelia.tongxinbang.ui.activity.mine.SettingsActivity;
import net.welrelia.tongxinbang.ui.activity.mine.ShopPosterActivity;
import net.welrelia.tongxinbang.ui.activity.mine.StoreAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThirdFragmentTest {
    private JSONObject user;
    private MultiTabActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn("13912345678");
    }

    private void open() {
        activity = Robolectric.setupActivity(MultiTabActivity.class);
        ((ViewPager) activity.findViewById(R.id.multiTab_ViewPager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private Intent tap(int id) {
        ShadowLooper.idleMainLooper(); // the bound clicks take one tap a frame
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void authStatusIsShownAndPassedToStoreAuth() {
        JSONObject escalation = new JSONObject();
        escalation.put("storeEscalationId", 7);
        escalation.put("status", "2");
        user.put("escalation", escalation);
        open();
        TextView auth = activity.findViewById(R.id.personInfo_auth);
        StandIn.await(() -> activity.getString(R.string.storeAuth_status_2).equals(auth.getText().toString()));
        Intent storeAuth = tap(R.id.ll3);
        assertEquals(StoreAuthActivity.class.getName(), storeAuth.getComponent().getClassName());
        assertEquals(7, storeAuth.getIntExtra("storeEscalationId", 0));
        assertEquals("2", storeAuth.getStringExtra("authStatus"));
    }

    @Test
    public void entriesOpenTheirScreens() {
        open();
        assertEquals("张三 老板", ((TextView) activity.findViewById(R.id.mine_username)).getText().toString());
        assertEquals(SettingsActivity.class.getName(), tap(R.id.setting).getComponent().getClassName());
        assertEquals(PersonInfoActivity.class.getName(), tap(R.id.ll1).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), tap(R.id.mine_cell_4).getComponent().getClassName());
        Intent commission = tap(R.id.mine_cell_2);
        assertEquals(CommissionActivity.class.getName(), commission.getComponent().getClassName());
        assertEquals("NSale", commission.getStringExtra("flag"));
        Intent poster = tap(R.id.ll2);
        assertEquals(ShopPosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(true, poster.getBooleanExtra("isLast", false));
    }

    private Intent dial() {
        activity.findViewById(R.id.mine_cell_3).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getView().findViewById(R.id.dialog_noTitle_TwoButton_enter).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void callDialogDialsTheHotline() {
        open();
        Intent dialer = dial(); // without the call permission the dialer shows the number
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:4000000000", dialer.getDataString());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShadowLooper.idleMainLooper();
        Intent call = dial();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
