package net.welrelia.tongxinbang.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.white.easysp.EasySP;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.RecyclePhoneBean;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.manage.BrowserActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RealNameSimpleActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RechargeActivity;
import net.welrelia.tongxinbang.ui.activity.manage.RecyclePhoneActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCard2Activity;
import net.welrelia.tongxinbang.ui.activity.manage.SelNumberCardActivity;
import net.welrelia.tongxinbang.ui.activity.manage.SelectSpeciallyNumberActivity;
import net.welrelia.tongxinbang.ui.activity.manage.ShopMsgActivity;
import net.welrelia.tongxinbang.ui.activity.manage.UnRealNameListActivity;
import net.welrelia.tongxinbang.ui.activity.manage.YouZanActivity;
import net.welrelia.tongxinbang.ui.activity.stock.GetBlankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstFragmentTest {
    private static final String MOBILE = "13912345678";
    private JSONObject user;
    private MultiTabActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() {
        StandIn.start();
        user = StandIn.signIn(MOBILE);
        SampleApplicationLike.isShowHomeDialog = true;
        SampleApplicationLike.isRightSourrce = false;
    }

    /** Opens the home tab and waits for the server's service grid (seven cells) over the cached one. */
    private void open() {
        activity = Robolectric.setupActivity(MultiTabActivity.class);
        grid = activity.findViewById(R.id.first_service);
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 7);
    }

    private Intent tapCell(int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame: the grid lays out again after a tap
        grid.getChildAt(position).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private DialogFragment dialog(String tag) {
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        StandIn.await(() -> dialog.getView() != null);
        return dialog;
    }

    @Test
    public void eachServiceCellOpensItsScreen() {
        open();
        List<Class<?>> screens = Arrays.asList(SelNumberCardActivity.class, RealNameSimpleActivity.class,
                SelectSpeciallyNumberActivity.class, SelNumberCard2Activity.class, YouZanActivity.class, BrowserActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            assertEquals(screens.get(i).getName(), tapCell(i).getComponent().getClassName());
        }
        assertEquals(null, tapCell(6));
        assertEquals(activity.getString(R.string.tip_come_soon), StandIn.toast());
        StandIn.await(() -> StandIn.home.clicks.stream().anyMatch(c -> "选号卡".equals(c.getString("buttonName"))));
    }

    @Test
    public void rechargeAndRecycleCellsWithoutLinkOpenTheirScreens() {
        StandIn.home.adverts.removeIf(advert -> "装宽带".equals(advert.getString("name")));
        StandIn.home.adverts.stream().filter(advert -> "手机回收".equals(advert.getString("name"))).forEach(advert -> advert.put("pathUrl", ""));
        StandIn.home.addAdvert("1", 2, "手机充值", "R.mipmap.first_chongzhi", "", "1");
        open();
        assertEquals(RecyclePhoneActivity.class.getName(), tapCell(5).getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), tapCell(6).getComponent().getClassName());
    }

    @Test
    public void popupLeadsToItsLink() {
        StandIn.home.addAdvert("1", 4, "", "popup/sale.png", "tongxinbang://mailianghao", "1");
        open();
        DialogFragment popup = dialog("FirstFragment");
        StandIn.await(() -> popup.getView().findViewById(R.id.img_close).getVisibility() == View.VISIBLE);
        popup.getView().findViewById(R.id.image).performClick();
        assertEquals(SelectSpeciallyNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, EasySP.init(RuntimeEnvironment.getApplication()).getInt("showCount", 0));
    }

    @Test
    public void bannerLeadsToItsLink() {
        StandIn.home.adverts.removeIf(advert -> advert.getIntValue("type") == 1);
        StandIn.home.addAdvert("1", 1, "", "banner/new.png", "tongxinbang://jinbaika", "1");
        open();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.first_banner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals(GetBlankCardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void realNamePopupFollowsAChat() {
        StandIn.home.addAdvert("5", 4, "", "popup/realname.png", "tongxinbang://shimingdingdan", "1");
        SampleApplicationLike.isRealNameSource = true;
        open();
        dialog("FirstFragment").getView().findViewById(R.id.image).performClick();
        assertEquals(UnRealNameListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStoreIsSentToItsInfo() {
        user.put("auditStatus", "2");
        open();
        dialog("").getView().findViewById(R.id.dialog_noTitle_TwoButton_enter).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopMsgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MOBILE, intent.getStringExtra("phone"));
        assertEquals(user.getString("storeId"), intent.getStringExtra("storeId"));
    }

    @Test
    public void recyclePartnersAreLoaded() {
        open();
        List<RecyclePhoneBean.ListBean> partners = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "recyclePhones");
        StandIn.await(() -> partners.size() == 3);
        assertEquals(user.getString("uuid"), partners.get(1).getExtendsX());
    }

    @Test
    public void recyclePagesVisitedAreUploaded() {
        open();
        Intent recycle = tapCell(5);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, recycle).setup().get();
        WebView webView = browser.findViewById(R.id.browser_webView);
        assertEquals("http://127.0.0.1/h5/recycle.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/recycle.html");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/h5/order.html");
        browser.findViewById(R.id.titlebar_browser_left2).performClick();
        shadowOf(activity).receiveResult(recycle, Activity.RESULT_OK, shadowOf(browser).getResultIntent());

        StandIn.await(() -> !StandIn.home.recoveryLogs.isEmpty());
        JSONObject log = StandIn.home.recoveryLogs.get(0);
        assertEquals(MOBILE, log.getString("storeMobile"));
        assertEquals("2", log.getString("type"));
        assertEquals(Arrays.asList("http://127.0.0.1/h5/recycle.html", "http://127.0.0.1/h5/order.html"), log.getJSONArray("urls").toJavaList(String.class));
    }
}
