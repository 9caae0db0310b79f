package net.welrelia.tongxinbang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.util.Date;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.CrashLogBean;
import net.welrelia.tongxinbang.model.bean.OperatorLogBean;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.YouZanActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;
import net.welrelia.tongxinbang.utils.CrashLogUtils;
import net.welrelia.tongxinbang.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.ex.DbException;

@RunWith(RobolectricTestRunner.class)
public class MultiTabActivityTest {
    private static final String MOBILE = "13912345678";

    private JSONObject user;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn(MOBILE);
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
    public void startUpAdIsShownOnTheNextStart() throws Exception {
        StandIn.home.addAdvert("4", 1, "", "ad/spring.png", "tongxinbang://mailianghao", "1");
        open("");
        StandIn.await(() -> FileUtils.getCacheFile(RuntimeEnvironment.getApplication(), "AD.png").exists());
        assertEquals(AdActivity.class.getName(), SplashActivityTest.launch(SplashActivityTest.launcher()).getComponent().getClassName());
    }

    @Test
    public void deviceInfoIsUploadedAfterFiveSeconds() {
        open("");
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        StandIn.await(() -> !StandIn.signInRoutes.loginLogs.isEmpty());
        JSONObject device = StandIn.signInRoutes.loginLogs.get(0);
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
    public void floatingButtonDragsAndOpensSupportChat() {
        MultiTabActivity activity = open("");
        View button = activity.findViewById(R.id.multiTab_DragFloatLayout);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 100, 0));
        assertEquals(-100f, button.getTranslationY(), 0f);
        assertEquals(null, next(activity));

        button.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 120, 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 120, 100, 0));
        Intent support = next(activity);
        assertEquals(BrowserActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("客服", support.getStringExtra("h5_title"));
        assertTrue(support.getStringExtra("h5_address").contains("tel=" + MOBILE));
    }

    @Test
    public void pushClientIdIsBound() {
        SampleApplicationLike.clientid = "getui-cid-1";
        try {
            open("");
            StandIn.await(() -> "getui-cid-1".equals(user.getString("clientId")));
        } finally {
            SampleApplicationLike.clientid = "";
        }
    }

    @Test
    public void operatorLogsAreUploadedOnResume() throws Exception {
        ActivityController<MultiTabActivity> screen = Robolectric.buildActivity(MultiTabActivity.class).setup();
        screen.get().saveOperatorLog("13800001111", "选号卡", new Date(0), new Date(60000));
        ShadowLooper.idleMainLooper();
        screen.pause().resume();
        StandIn.await(() -> !StandIn.signInRoutes.operatorLogs.isEmpty());
        JSONObject log = (JSONObject) StandIn.signInRoutes.operatorLogs.get(0);
        assertEquals("选号卡", log.getString("operatorName"));
        assertEquals("13800001111", log.getString("realNameMobile"));
        StandIn.await(() -> uploaded(OperatorLogBean.class));
    }

    @Test
    public void crashesAreKeptAndUploaded() throws Exception {
        CrashLogUtils.init(RuntimeEnvironment.getApplication());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("号码池为空");
        });
        worker.start();
        worker.join();
        StandIn.await(() -> count(CrashLogBean.class) == 1);
        open("");
        StandIn.await(() -> !StandIn.signInRoutes.errorLogs.isEmpty());
        JSONObject log = (JSONObject) StandIn.signInRoutes.errorLogs.get(0);
        assertEquals("号码池为空", log.getString("errorType"));
        assertTrue(log.getString("errMsg").contains("IllegalStateException: 号码池为空"));
        StandIn.await(() -> uploaded(CrashLogBean.class));
    }

    private static long count(Class<?> table) {
        try {
            return SampleApplicationLike.dbManager.selector(table).count();
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean uploaded(Class<?> table) {
        try {
            return SampleApplicationLike.dbManager.selector(table).where("isUpload", "=", 0).count() == 0;
        } catch (DbException e) {
            throw new AssertionError(e);
        }
    }
}
