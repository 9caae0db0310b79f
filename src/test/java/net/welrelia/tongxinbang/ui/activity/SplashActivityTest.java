package net.welrelia.tongxinbang.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.InitializeService;
import net.welrelia.tongxinbang.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app from its manifest: the Application's start, then the launcher screen's routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Starts the activity the intent resolves to in the manifest and returns the screen it opens next. */
    static Intent launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        intent.setClassName(app, name);
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void withNoStoredLoginTheLauncherOpensLoginAfterTheApplicationStartedItsServices() throws Exception {
        Intent next = launch(launcher());

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(InitializeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aStoredLoginOpensTheMainTabs() throws Exception {
        StandIn.signIn("13912340001");

        Intent next = launch(launcher());

        assertEquals(MultiTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCachedAdIsShownFirstAndSkippingItOpensLogin() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        FileUtils.saveToCache(app, "AD.png", png.toByteArray());

        Intent ad = launch(launcher());
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, ad).setup().get();
        activity.findViewById(net.welrelia.tongxinbang.R.id.closeThis).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTongxinbangLinkOpensTheMainTabsWithIt() throws Exception {
        Intent next = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("tongxinbang://home")));

        assertEquals(MultiTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tongxinbang://home", next.getStringExtra("gtData"));
    }
}
