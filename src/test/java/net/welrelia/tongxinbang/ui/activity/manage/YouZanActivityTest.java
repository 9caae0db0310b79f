package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YouZanActivityTest {
    @Test
    public void shopPageSignsInWithTheServersToken() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13912345678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouZanActivity.class).putExtra("youzanProId", "3nx8");
        Robolectric.buildActivity(YouZanActivity.class, intent).setup();
        String page = "https://h5.youzan.com/v2/goods/3nx8";
        StandIn.await(() -> CookieManager.getInstance().getCookie(page) != null);
        assertEquals("open_cookie_" + user.getString("userAccountId") + "=" + user.getString("youzanToken"), CookieManager.getInstance().getCookie(page));
    }
}
