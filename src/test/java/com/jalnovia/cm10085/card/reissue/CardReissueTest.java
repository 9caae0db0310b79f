package com.jalnovia.cm10085.card.reissue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.com.ralvivan.sdkdefault.mediator.RelayReader;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.nativepackage.Cards;
import com.cmcc.nativepackage.ReaderPeer;
import com.cmcc.nativepackage.SenterReadTest;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.PhotoCamera;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.StandIn;
import com.jalnovia.cm10085.card.reissue.step1.PhoneNumberVerifyActivity;
import com.jalnovia.cm10085.card.reissue.step2.CardReadActivity;
import com.jalnovia.cm10085.card.reissue.step2.HuotiResultActivity;
import com.jalnovia.cm10085.card.reissue.step2.InfoConfirmFromNfc;
import com.jalnovia.cm10085.card.reissue.step2.ReviewWaitActivity;
import com.jalnovia.cm10085.card.reissue.step3.SuccessActivity;
import com.jalnovia.cm10085.card.reissue.step3.WriteCardBtActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.locks.LockSupport;

import net.welrelia.tongxinbang.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import readerstub.SenterServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SenterReadTest.Card.class, PhotoCamera.class, ReaderPeer.class})
public class CardReissueTest {
    private static final String ICCID = "89860012345678901234";
    private SenterServer server;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    @After
    public void tearDown() throws IOException {
        System.clearProperty("reader.senter.port");
        if (server != null) server.close();
    }

    /** A Bluetooth SIM writer with a blank card: answers the ICCID read, takes the data written. */
    private ReaderPeer.Device writer() {
        return (fromApp, toApp) -> {
            byte[] buffer = new byte[1024];
            for (int n; (n = fromApp.read(buffer)) > 0; ) {
                byte[] command = Arrays.copyOf(buffer, n);
                byte[] answer = Arrays.equals(command, RelayReader.READ_ICCID)
                        ? (ICCID + "\u0090\u0000").getBytes(StandardCharsets.ISO_8859_1) : new byte[] {(byte) 0x90, 0};
                if (!Arrays.equals(command, RelayReader.READ_ICCID)) {
                    written.write(command, RelayReader.WRITE_SIM.length, n - RelayReader.WRITE_SIM.length);
                }
                byte[] framed = new byte[answer.length + 2];
                framed[0] = (byte) framed.length;
                System.arraycopy(answer, 0, framed, 2, answer.length);
                // the SDK reads each answer on a thread of its own, which the pipe only knows once it reads
                for (int tries = 0; ; tries++) {
                    try {
                        toApp.write(framed);
                        break;
                    } catch (IOException readEndNotYetThere) {
                        if (tries == 100) throw readEndNotYetThere;
                        LockSupport.parkNanos(20_000_000L); // a real pause: SystemClock's is Robolectric's
                    }
                }
            }
        };
    }

    @Test
    public void theOwnerProvesTheNumberReadsTheCardPassesReviewAndANewSimIsWritten() throws Exception {
        StandIn.start();
        StandIn.signIn();
        App.setNfcWay(0);
        server = new SenterServer();
        System.setProperty("reader.senter.port", String.valueOf(server.getPort()));

        PhoneNumberVerifyActivity verify = Robolectric.setupActivity(PhoneNumberVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.number)).setText("13912345678");
        ((EditText) verify.findViewById(R.id.password)).setText("123456");
        StandIn.click(verify.findViewById(R.id.next));

        Intent readIntent = StandIn.next(verify, CardReadActivity.class);
        ActivityController<CardReadActivity> reader = Robolectric.buildActivity(CardReadActivity.class, readIntent).setup();
        SenterReadTest.Card.record = Cards.record();
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_B}, new Bundle[] {new Bundle()}, 0);
        reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        InfoConfirmFromNfc confirm = Robolectric.buildActivity(InfoConfirmFromNfc.class,
                StandIn.next(reader.get(), InfoConfirmFromNfc.class)).setup().get();
        StandIn.click(confirm.findViewById(R.id.btn_confirm));
        Intent shoot = StandIn.next(confirm, ShootActivity.class);
        ShootActivity camera = Robolectric.buildActivity(ShootActivity.class, shoot).setup().get();
        StandIn.click(camera.findViewById(R.id.shoot));
        shadowOf(confirm).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        HuotiResultActivity huoti = Robolectric.buildActivity(HuotiResultActivity.class,
                StandIn.next(confirm, HuotiResultActivity.class)).setup().get();
        StandIn.click(huoti.findViewById(R.id.next));
        ReviewWaitActivity review = Robolectric.buildActivity(ReviewWaitActivity.class,
                StandIn.next(huoti, ReviewWaitActivity.class)).setup().get();
        View success = review.findViewById(R.id.success);
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return success.getVisibility() == View.VISIBLE;
        });
        StandIn.click(review.findViewById(R.id.next));

        ReaderPeer.device = writer();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        WriteCardBtActivity write = Robolectric.buildActivity(WriteCardBtActivity.class,
                StandIn.next(review, WriteCardBtActivity.class)).setup().get();
        RecyclerView devices = write.findViewById(R.id.bt_devices);
        devices.measure(0, 0);
        devices.layout(0, 0, 480, 800);
        StandIn.click(devices.getChildAt(0));
        EditText sn = write.findViewById(R.id.input_sn);
        StandIn.await(() -> sn.length() > 0);
        assertEquals(ICCID, sn.getText().toString());
        StandIn.click(write.findViewById(R.id.write_start));
        StandIn.next(write, SuccessActivity.class);

        JSONObject reissue = StandIn.routes.service.reissues.get(0);
        assertEquals("3", reissue.getString("STATUS"));
        assertEquals("460003912345678|+8613800100500", written.toString("UTF-8"));
        assertEquals(ICCID, StandIn.routes.service.customers.get("13912345678").getString("ICCID"));
    }
}
