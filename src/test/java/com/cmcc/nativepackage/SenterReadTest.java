package com.cmcc.nativepackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.nfc.tech.TagTechnology;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import cn.com.ralvivan.model.IdentityCardZ;
import readerstub.SenterServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderPeer.class, SenterReadTest.Card.class})
public class SenterReadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private SenterServer server;

    /** The NFC-B ID card: answers the record read with {@link #record}. */
    @Implements(NfcB.class)
    public static class Card extends ShadowBasicTagTechnology {
        public static byte[] record;

        @Implementation
        protected byte[] transceive(byte[] command) {
            return Arrays.equals(SenterServer.READ_RECORD, command) ? record : new byte[] {0x6A, (byte) 0x82};
        }
    }

    @Before
    public void startServer() throws IOException {
        server = new SenterServer();
        System.setProperty("reader.senter.port", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("reader.senter.port");
        server.close();
    }

    /** A Bluetooth reader that answers the record read with its length and the given bytes. */
    public static ReaderPeer.Device reader(final byte[] answer) {
        return new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                byte[] command = new byte[SenterServer.READ_RECORD.length];
                new DataInputStream(fromApp).readFully(command);
                assertArrayEquals(SenterServer.READ_RECORD, command);
                toApp.write(answer);
            }
        };
    }

    public static byte[] framed(byte[] data) {
        int length = data.length + 2;
        return Cards.concat(new byte[] {(byte) length, (byte) (length >> 8)}, data);
    }

    public static Intent nfcIntent() {
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NFC_B},
                new Bundle[] {new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    private Message read(AsyncTask<Void, Void, String> task) throws Exception {
        messages.clear();
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        for (Message msg : messages) {
            if (msg.what == 30000004 || msg.what == 90000009) {
                return msg;
            }
        }
        throw new AssertionError("no result in " + messages);
    }

    private BluetoothReaderHelper bluetoothHelper() {
        BluetoothReaderHelper helper = new BluetoothReaderHelper(context, handler);
        helper.setServerAddress("203.0.113.11");
        helper.setServerPort(10002);
        return helper;
    }

    @Test
    public void readsTheCardThroughBluetoothAndNfc() throws Exception {
        ReaderPeer.device = reader(framed(Cards.record()));
        Message msg = read(new ReaderCardTask(bluetoothHelper(), "00:11:22:33:44:55", handler));
        assertEquals(30000004, msg.what);
        IdentityCardZ card = (IdentityCardZ) msg.obj;
        assertEquals(Cards.NAME, card.name);
        assertEquals(Cards.NUMBER, card.cardNo);
        assertEquals("1990年01月01日", card.birth);
        assertEquals("2015.01.01-2035.01.01", card.period);
        assertArrayEquals(Cards.photo(), card.avatar);

        NFCReaderHelper nfc = new NFCReaderHelper(context, handler);
        nfc.setServerAddress("senter-online.cn");
        nfc.setServerPort(10002);
        Intent intent = nfcIntent();
        assertTrue(nfc.isNFC(intent));
        Card.record = Cards.record();
        msg = read(new ReaderCardTask(nfc, intent, handler));
        assertEquals(Cards.NUMBER, ((IdentityCardZ) msg.obj).cardNo);
    }

    @Test
    public void badFramesAreReportedAsErrorCodes() throws Exception {
        // the reader's answer promises 1000 bytes and stops after 3
        ReaderPeer.device = reader(new byte[] {(byte) 0xE8, 0x03, 1, 2, 3});
        Message msg = read(new ReaderCardTask(bluetoothHelper(), "00:11:22:33:44:55", handler));
        assertEquals(90000009, msg.what);
        assertEquals(-2, msg.arg1);

        // the card's record is too short to hold the text: the server answers 2
        Card.record = new byte[10];
        NFCReaderHelper nfc = new NFCReaderHelper(context, handler);
        msg = read(new ReaderCardTask(nfc, nfcIntent(), handler));
        assertEquals(90000009, msg.what);
        assertEquals(2, msg.arg1);
    }
}
