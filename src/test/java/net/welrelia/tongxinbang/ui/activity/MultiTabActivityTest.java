package net.welrelia.tongxinbang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.time.Duration;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.YouZanActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MultiTabActivityTest {
    private static final String MOBILE = "13912345678";

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn(MOBILE);
    }

    private MultiTabActivity open(String gtData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiTabActivity.class).putExtra("gtData", gtData);
        return Robolectric.buildActivity(MultiTabActivity.class, intent).setup().get();
    }

    private Intent next(MultiTabActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pushLinkOpensItsScreen() {
        MultiTabActivity activity = open("tongxinbang://kucunchaxun");
        ViewPager pager = activity.findViewById(R.id.multiTab_ViewPager);
        assertEquals(StockQueryActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(1, pager.getCurrentItem());

        activity.handleNotificationUrl("tongxinbang://xuanhaoka");
        assertEquals(SelNumberCardActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());

        activity.handleNotificationUrl("tongxinbang://web?http://127.0.0.1/notice.html");
        Intent web = next(activity);
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice.html", web.getStringExtra("h5_address"));

        activity.handleNotificationUrl("tongxinbang://youzan_product?pid=3nx8");
        assertEquals("3nx8", next(activity).getStringExtra("youzanProId"));

        activity.handleNotificationUrl("tongxinbang://mine");
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void pushLinkWithoutSignInGoesToLogin() {
        EasySP.init(RuntimeEnvironment.getApplication()).putString("userAccountMobile", "");
        MultiTabActivity activity = open("tongxinbang://xuanhaoka");
        Intent login = next(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("tongxinbang://xuanhaoka", login.getStringExtra("gtData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startUpAdConfigIsKept() {
        JSONObject ad = StandIn.home.addAdvert("4", 1, "", "ad/spring.png", "tongxinbang://mailianghao", "1");
        ad.put("waitTime", 5);
        open("");
        EasySP sp = EasySP.init(RuntimeEnvironment.getApplication());
        StandIn.await(() -> ad.getString("terminalHomeId").equals(sp.getString("AD_ID")));
        assertEquals(5, sp.getInt("AD_TIME", 0));
        assertEquals("tongxinbang://mailianghao", sp.getString("AD_PATHURL"));
    }

    @Test
    public void deviceInfoIsUploadedAfterFiveSeconds() {
        open("");
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        StandIn.await(() -> !StandIn.home.devices.isEmpty());
        JSONObject device = StandIn.home.devices.get(0);
        assertEquals(MOBILE, device.getString("userName"));
        assertEquals(AppHelper.getInstance().getModel(), device.getString("model"));
    }

    @Test
    public void chatConnectsWithTheStoredAccount() {
        SampleApplicationLike.tokenBean.setHuanxinAccount("rong-" + MOBILE);
        SampleApplicationLike.tokenBean.setHuanxinPassword("rong-token");
        MultiTabActivity activity = open("");
        assertEquals(activity.getString(R.string.chat_status_connected), AppHelper.getInstance().getConnectStatus());
    }

    @Test
    public void floatingButtonOpensSupportChat() {
        MultiTabActivity activity = open("");
        activity.findViewById(R.id.multiTab_DragFloatLayout).performClick();
        Intent support = next(activity);
        assertEquals(BrowserActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("客服", support.getStringExtra("h5_title"));
        assertTrue(support.getStringExtra("h5_address").contains("tel=" + MOBILE));
    }
}
