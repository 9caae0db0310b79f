package com.jalnovia.cm10085;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import backend.Cm10085Routes;
import backend.StandInServer;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's second start (mvn -q test -Dtest=StartCm10085): cm10085's stand-in routes on the
 * address its settings default to (cm10085.hosts), then WelcomeActivity from its launcher entry;
 * prints each screen it reaches. Not one of the tests (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartCm10085 {

    @Test
    public void launch() throws Exception {
        URI host = URI.create(System.getProperty("cm10085.hosts", "http://127.0.0.1:8085").split(",")[0]);
        StandInServer server = new StandInServer();
        server.listen(host.getPort());
        new Cm10085Routes().register(server);
        System.out.println("stand-in server: " + host);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = null;
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0)) {
            ActivityInfo info = entry.activityInfo;
            if (info.name.startsWith("com.jalnovia.cm10085.")) intent = new Intent(Intent.ACTION_MAIN).setClassName(info.packageName, info.name);
        }
        for (int i = 0; i < 5 && intent != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("screen: " + type.getName().substring("com.jalnovia.cm10085.".length()));
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
