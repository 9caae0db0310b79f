package net.welrelia.tongxinbang.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cmcc.nativepackage.Cards;
import com.cmcc.nativepackage.IDCard;
import com.cmcc.nativepackage.ReaderPeer;
import com.cmcc.nativepackage.SenterReadTest;

import java.io.DataInputStream;
import java.util.Collections;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import readerstub.SenterServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderPeer.class, SenterReadTest.Card.class})
public class ReaderCardActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readsACardByNfcThroughTheDecodingServer() throws Exception {
        try (SenterServer server = new SenterServer()) {
            System.setProperty("reader.senter.port", String.valueOf(server.getPort()));
            SenterReadTest.Card.record = Cards.record();
            ActivityController<ReaderCardActivity> controller = Robolectric.buildActivity(ReaderCardActivity.class).setup();
            Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_B}, new Bundle[] {new Bundle()}, 0);
            controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
            // a second tap while the first read runs
            controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
            ReaderCardActivity activity = controller.get();
            StandIn.await(() -> text(activity, R.id.nfc_reader_name).equals(Cards.NAME));
            assertEquals("2015.01.01-2035.01.01", text(activity, R.id.nfc_reader_validate));
        } finally {
            System.clearProperty("reader.senter.port");
        }
    }

    @Test
    public void readsACardFromAPairedBluetoothReader() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        ReaderPeer.device = (fromApp, toApp) -> {
            new DataInputStream(fromApp).readFully(new byte[IDCard.READ.length]);
            int length = Cards.record().length + 2;
            toApp.write(new byte[] {(byte) length, (byte) (length >> 8)});
            toApp.write(Cards.record());
        };
        ReaderCardActivity activity = Robolectric.setupActivity(ReaderCardActivity.class);
        activity.findViewById(R.id.bluetooth_reader_start).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();

        BluetoothDeviceListActivity list = Robolectric.buildActivity(BluetoothDeviceListActivity.class, pick.intent).setup().get();
        RecyclerView devices = list.findViewById(R.id.bluetooth_device_RecyclerView);
        devices.measure(0, 0);
        devices.layout(0, 0, 900, 1200);
        devices.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        StandIn.await(() -> text(activity, R.id.nfc_reader_number).equals(Cards.NUMBER));
        assertEquals(Cards.NAME, text(activity, R.id.nfc_reader_name));
    }
}
