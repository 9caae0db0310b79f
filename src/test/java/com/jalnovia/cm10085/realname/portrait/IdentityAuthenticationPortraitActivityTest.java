package com.jalnovia.cm10085.realname.portrait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.bean.IdCard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthenticationPortraitActivityTest {

    private static String dialogMessage() {
        return ShadowDialog.getLatestDialog() == null ? null
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theCardsPhotoAndThePortraitGoUpAndTheHolderIsVerified() throws Exception {
        StandIn.start();
        StandIn.signIn();
        IdCard card = new IdCard();
        card.setAvatar(new byte[] {1, 2, 3});
        Intent intent = new Intent().putExtra("billId", "13912345678").putExtra("card", card);
        Activity activity = Robolectric.buildActivity(IdentityAuthenticationPortraitActivity.class, intent).setup().get();

        // the camera screen saves the shot led by one byte, as ShootActivity does
        ShadowActivity.IntentForResult shoot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PortraitActivity.class.getName(), shoot.intent.getComponent().getClassName());
        File photo = new File(App.getImageDir(), "portrait.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {'a', 4, 5, 6});
        }
        ShootActivity.lastBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(shoot.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        activity.findViewById(R.id.next).performClick();
        StandIn.await(() -> "139 1234 5678验证成功".equals(dialogMessage()));

        Map<String, byte[]> photos = StandIn.routes.kaihu.photos;
        assertEquals(2, photos.size());
        for (Map.Entry<String, byte[]> uploaded : photos.entrySet()) {
            assertArrayEquals(uploaded.getKey().endsWith("R.jpg") ? new byte[] {1, 2, 3} : new byte[] {4, 5, 6}, uploaded.getValue());
        }
    }
}
