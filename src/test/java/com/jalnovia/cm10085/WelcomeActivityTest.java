package com.jalnovia.cm10085;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.jalnovia.cm10085.account.LoginActivity;
import com.jalnovia.cm10085.base.UpdateService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startsLocatingAndTheVersionCheckThenOpensLogin() {
        StandIn.start();
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LocationService.class.getName(), nextStartedService(app));
        assertEquals(UpdateService.class.getName(), nextStartedService(app));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The next service started, passing over the one the Application starts for itself. */
    private static String nextStartedService(Application app) {
        String name = shadowOf(app).getNextStartedService().getComponent().getClassName();
        while (name.equals("net.welrelia.tongxinbang.app.InitializeService")) {
            name = shadowOf(app).getNextStartedService().getComponent().getClassName();
        }
        return name;
    }
}
