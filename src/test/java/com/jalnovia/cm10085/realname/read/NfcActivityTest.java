package com.jalnovia.cm10085.realname.read;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cmcc.nativepackage.Cards;
import com.cmcc.nativepackage.SenterReadTest;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.verify.ReadResultActivity;

import net.welrelia.tongxinbang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import readerstub.SenterServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SenterReadTest.Card.class)
public class NfcActivityTest {
    private SenterServer server;
    private ActivityController<NfcActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.signIn();
        server = new SenterServer();
        // as the reading config leaves them for the default vendor
        App.setNfcIp("127.0.0.1", 1);
        App.setNfcPort(String.valueOf(server.getPort()), 1);
        Intent intent = new Intent().putExtra("billId", "13912345678").putExtra("mode", 3);
        controller = Robolectric.buildActivity(NfcActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private void holdCard(byte[] record) {
        SenterReadTest.Card.record = record;
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_B},
                new Bundle[] {new Bundle()}, 0);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
    }

    @Test
    public void theCardHeldToThePhoneIsShown() {
        holdCard(Cards.record());
        NfcActivity activity = controller.get();
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("13912345678", result.getStringExtra("billId"));
        assertEquals(Cards.NUMBER, ((IdCard) result.getSerializableExtra("card")).getCardNo());
        ReadResultActivity shown = Robolectric.buildActivity(ReadResultActivity.class, result).setup().get();
        assertEquals("姓名：" + Cards.NAME, ((TextView) shown.findViewById(R.id.id_name)).getText().toString());
    }

    @Test
    public void aFailedReadOffersToReadAgain() {
        // too short to hold the card's text: the decoding server answers "2"
        holdCard(new byte[10]);
        NfcActivity activity = controller.get();
        StandIn.await(() -> activity.mErrorLayout.getVisibility() == View.VISIBLE);

        assertEquals("读卡失败!", StandIn.toast());
        activity.findViewById(R.id.read_retry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.mNfcLayout.getVisibility());
    }
}
