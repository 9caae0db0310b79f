package com.cmcc.nativepackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderPeer.class)
public class HuaShiReadTest {
    private static final String MAC = "00:11:22:33:44:55";
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };

    /** A reader that answers the read with its 2-byte length and the given bytes. */
    public static ReaderPeer.Device reader(final int length, final byte[] answer) {
        return new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                byte[] command = new byte[IDCard.READ.length];
                new DataInputStream(fromApp).readFully(command);
                assertArrayEquals(IDCard.READ, command);
                toApp.write(Cards.concat(new byte[] {(byte) length, (byte) (length >> 8)}, answer));
            }
        };
    }

    private Message readWithTask() throws Exception {
        messages.clear();
        HuaShiReaderTask task = new HuaShiReaderTask(MAC, handler);
        task.execute();
        task.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(10, messages.get(0).arg2);
        return messages.get(0);
    }

    @Test
    public void readsTheCardWithTheTaskAndTheRunnable() throws Exception {
        ReaderPeer.device = reader(Cards.record().length + 2, Cards.record());
        Message msg = readWithTask();
        assertEquals(0, msg.what);
        String[] cardInfo = msg.getData().getStringArray("cardInfo");
        assertEquals(Cards.NAME, cardInfo[0]);
        assertEquals(Cards.NUMBER, cardInfo[5]);
        assertEquals("20150101-20350101", cardInfo[7]);
        assertArrayEquals(Cards.photo(), msg.getData().getByteArray("cardInfoImg"));

        messages.clear();
        new IDCardRunnable(handler, MAC).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, messages.get(0).what);
        assertEquals(Cards.NAME, messages.get(0).getData().getStringArray("cardInfo")[0]);
    }

    @Test
    public void aFrameTooShortForACardFailsTheRead() throws Exception {
        ReaderPeer.device = reader(12, new byte[10]);
        assertEquals(-3, readWithTask().what);
    }
}
