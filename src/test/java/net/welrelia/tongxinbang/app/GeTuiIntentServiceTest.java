package net.welrelia.tongxinbang.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.ui.activity.MultiTabActivity;
import net.welrelia.tongxinbang.ui.activity.stock.StockQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {
    @Test
    public void aPushIsNotifiedOnAChannelAndTappedOpensItsScreen() {
        StandIn.start();
        StandIn.signIn("13912345678");
        Application app = RuntimeEnvironment.getApplication();
        new GeTuiIntentService().onReceiveMessageData(app, new GTTransmitMessage("tongxinbang://kucunchaxun".getBytes()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("tongxinbang://kucunchaxun", shadowOf(notification).getContentText());
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        MultiTabActivity activity = Robolectric.buildActivity(MultiTabActivity.class, tapped).setup().get();
        assertEquals(StockQueryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
