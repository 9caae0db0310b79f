package net.welrelia.tongxinbang;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's Start (mvn -q test -Dtest=Start): the stand-in server on 127.0.0.1:8080, the app's
 * server and image.host settings pointed at it, then the app from its manifest's launcher, its
 * permissions granted; prints each screen it reaches. Not one of the tests (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        System.setProperty("standin.port", System.getProperty("standin.port", "8080"));
        StandIn.start();
        StandIn.grantPermissions();
        System.out.println("stand-in server: http://127.0.0.1:" + StandIn.port + "/");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int i = 0; i < 5 && intent != null; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            System.out.println("screen: " + type.getSimpleName());
            intent = shadowOf(screen).getNextStartedActivity();
        }
        TextView server = screen.findViewById(R.id.login_server_tv);
        if (server != null) System.out.println("server address: " + server.getText());
    }
}
