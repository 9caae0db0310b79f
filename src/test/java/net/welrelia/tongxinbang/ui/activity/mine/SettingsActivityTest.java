package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.io.File;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.ui.activity.ForgetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void itemsOpenTheirScreensAndClearTheCache() throws Exception {
        StandIn.start();
        StandIn.signIn("13912345678");
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("V" + AppHelper.getInstance().getVersionName(), ((TextView) activity.findViewById(R.id.settings_item_5_1)).getText().toString());
        int[] items = {R.id.settings_item_1, R.id.settings_item_2, R.id.settings_item_3};
        Class<?>[] screens = {ForgetPwdActivity.class, AddressManageActivity.class, ContactUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            ShadowLooper.idleMainLooper(); // the bound clicks take one tap a frame
            activity.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        File cached = new File(activity.getCacheDir(), "pages/page.html");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.settings_item_4).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", StandIn.toast());
    }
}
