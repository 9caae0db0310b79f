package net.welrelia.tongxinbang.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Collections;

import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.AdActivity;
import net.welrelia.tongxinbang.ui.activity.mine.ContactUsActivity;
import net.welrelia.tongxinbang.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SampleApplicationLikeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13912345678");
    }

    @Test
    public void pushesReceivedInFrontBecomeTheBadgeInBackground() {
        ActivityController<ContactUsActivity> screen = Robolectric.buildActivity(ContactUsActivity.class).setup();
        new GeTuiIntentService().onReceiveMessageData(app, new GTTransmitMessage("tongxinbang://home".getBytes()));
        new GeTuiIntentService().onReceiveMessageData(app, new GTTransmitMessage("tongxinbang://mine".getBytes()));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        Intent badge = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())).reduce((a, b) -> b).get();
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        assertEquals(app.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }

    @Test
    public void adShowsOnReturnAfterTwoMinutesAway() throws Exception {
        FileUtils.saveToCache(app, "AD.png", new byte[] {1, 2, 3});
        ActivityController<ContactUsActivity> screen = Robolectric.buildActivity(ContactUsActivity.class).setup();
        screen.pause().stop();
        // two minutes pass in the background
        ReflectionHelpers.setField(SampleApplicationLike.getInstance(), "stopTime", System.currentTimeMillis() - 121000);
        screen.restart();
        assertEquals(AdActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
