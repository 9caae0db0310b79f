package net.welrelia.tongxinbang.ui.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String PAGE = "http://127.0.0.1/h5/invite.html?share=y";
    private BrowserActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn("13912345678");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("h5_address", PAGE).putExtra("h5_title", "邀请开店");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private View share(int target) {
        activity.findViewById(R.id.titlebar_browser_right).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(target).performClick();
        StandIn.await(() -> !popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void sharedPageShowsItsQrCode() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titlebar_browser_right).getVisibility());
        share(R.id.to2code);
        StandIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("TwoCodeFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TwoCodeFragment");
        StandIn.await(() -> dialog.getView() != null);
        ImageView code = dialog.getView().findViewById(R.id.image);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 0);
        assertEquals(PAGE, dialog.getArguments().getString("url"));
    }

    @Test
    public void wechatShareReportsItsOutcome() {
        share(R.id.towechat);
        StandIn.await(() -> "分享失败".equals(StandIn.toast()));
    }
}
