package com.jalnovia.cm10085;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void noticesOpenAsDetailOrAsTheirPage() {
        StandIn.start();
        StandIn.signIn();
        JSONObject page = new JSONObject();
        page.put("activityTitle", "新业务上线");
        page.put("activityUrl", "http://127.0.0.1/notice.html");
        StandIn.routes.notices.add(page);
        NoticeActivity activity = Robolectric.setupActivity(NoticeActivity.class);
        StandIn.await(() -> activity.mListView.getAdapter() != null);

        activity.mListView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        NoticeDetailActivity shown = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("读卡器升级通知", ((TextView) shown.findViewById(R.id.notice_title)).getText().toString());

        activity.mListView.performItemClick(null, 1, 1);
        Intent html = shadowOf(activity).getNextStartedActivity();
        HtmlActivity web = Robolectric.buildActivity(HtmlActivity.class, html).setup().get();
        assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) web.findViewById(R.id.policy_web_view)).getLastLoadedUrl());
    }
}
