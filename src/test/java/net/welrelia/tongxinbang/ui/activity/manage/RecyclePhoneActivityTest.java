package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RecyclePhoneActivityTest {

    @Test
    public void opensTheChosenPartnersPageAndUploadsItsVisitLog() {
        StandIn.start();
        JSONObject user = StandIn.signIn("13900001111");
        RecyclePhoneActivity activity = Robolectric.setupActivity(RecyclePhoneActivity.class);
        RecyclerView partners = activity.findViewById(R.id.recycle_phone_list);
        StandIn.await(() -> partners.getAdapter().getItemCount() == 3);
        partners.measure(0, 0);
        partners.layout(0, 0, 900, 1200);
        partners.getChildAt(1).performClick();
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BrowserActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("闪回收", page.intent.getStringExtra("h5_title"));
        assertTrue(page.intent.getStringExtra("h5_address").endsWith("&token=" + user.getString("uuid")));

        ArrayList<String> visited = new ArrayList<>(Arrays.asList("https://m.shanhs.com/v2/a", "https://m.shanhs.com/v2/b"));
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("h5_url_log", visited));
        StandIn.await(() -> StandIn.home.recoveryLogs.size() == 1);
        JSONObject log = StandIn.home.recoveryLogs.get(0);
        assertEquals("2", log.getString("type"));
        assertEquals("13900001111", log.getString("storeMobile"));
        assertEquals(visited, log.getJSONArray("urls").toJavaList(String.class));
    }
}
