package com.jalnovia.cm10085.kaihu.step2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.TextView;

import com.cmcc.nativepackage.Cards;
import com.cmcc.nativepackage.SenterReadTest;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;

import java.io.File;
import java.io.FileOutputStream;

import net.welrelia.tongxinbang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import readerstub.SenterServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SenterReadTest.Card.class)
public class ReadCardActivityTest {

    private static Intent next(Activity activity, Class<?> screen) {
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theCustomersCardIsReadAndTheirPortraitPassesTheCheck() throws Exception {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        try (SenterServer server = new SenterServer()) {
            App.setNfcIp("127.0.0.1", 1);
            App.setNfcPort(String.valueOf(server.getPort()), 1);
            ActivityController<ReadCardActivity> reader = Robolectric.buildActivity(ReadCardActivity.class,
                    new Intent().putExtra("billId", "13912340888")).setup();
            SenterReadTest.Card.record = Cards.record();
            Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_B}, new Bundle[] {new Bundle()}, 0);
            reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
            Intent confirm = next(reader.get(), InfoConfirmFromNfc.class);

            InfoConfirmFromNfc info = Robolectric.buildActivity(InfoConfirmFromNfc.class, confirm).setup().get();
            assertEquals("公民身份号码：" + Cards.NUMBER, ((TextView) info.findViewById(R.id.value_id_number)).getText().toString());
            info.findViewById(R.id.next).performClick();
            Activity portrait = Robolectric.buildActivity(KaihuPortraitActivity.class, next(info, KaihuPortraitActivity.class)).setup().get();
            File photo = new File(App.getImageDir(), "customer.jpg");
            photo.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[] {'a', 7, 8, 9});
            }
            Intent shoot = shadowOf(portrait).getNextStartedActivity();
            shadowOf(portrait).receiveResult(shoot, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
            portrait.findViewById(R.id.next).performClick();

            Intent passed = next(portrait, SuccessActivity.class);
            assertEquals("13912340888", passed.getStringExtra("billId"));
        }
    }
}
