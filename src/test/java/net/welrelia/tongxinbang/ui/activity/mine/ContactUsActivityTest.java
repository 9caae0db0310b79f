package net.welrelia.tongxinbang.ui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;
import net.welrelia.tongxinbang.app.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    @Test
    public void showsTheDownloadCodeAndOpensTheLinks() {
        StandIn.start();
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        assertTrue(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.contact_us_qrCode)).getDrawable()).getBitmap().getWidth() > 0);
        assertEquals(activity.getString(R.string.app_name) + "\nVersion " + AppHelper.getInstance().getVersionName(),
                ((TextView) activity.findViewById(R.id.contact_us_appName)).getText().toString());
        activity.findViewById(R.id.contact_us_website).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        ShadowLooper.idleMainLooper(); // the bound clicks take one tap a frame
        activity.findViewById(R.id.contact_us_wechat).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
