package com.cmcc.nativepackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalnovia.cm10085.bean.IdCard;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import readerstub.KaerServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderPeer.class)
public class KaerReadTest {
    private static final byte[] HEADER = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69};
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private KaerServer server;

    @Before
    public void startServer() throws IOException {
        server = new KaerServer();
        System.setProperty("reader.kaer.port", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("reader.kaer.port");
        server.close();
    }

    /** A reader that answers the card read (30 10) with status 90 and the given text and photo. */
    public static ReaderPeer.Device reader(final int textLength, final byte[] text, final byte[] photo) {
        return new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                byte[] command = new byte[10];
                new DataInputStream(fromApp).readFully(command);
                assertArrayEquals(new byte[] {0x69, 0x00, 0x03, 0x30, 0x10}, java.util.Arrays.copyOfRange(command, 4, 9));
                byte[] body = Cards.concat(Cards.concat(new byte[] {0x30, 0x10, (byte) 0x90, (byte) (textLength >> 8),
                        (byte) textLength, (byte) (photo.length >> 8), (byte) photo.length}, text), photo);
                int length = body.length + 1;
                byte[] frame = Cards.concat(Cards.concat(HEADER, new byte[] {(byte) (length >> 8), (byte) length}), body);
                byte xor = 0;
                for (int i = 5; i < frame.length; i++) {
                    xor ^= frame[i];
                }
                toApp.write(Cards.concat(frame, new byte[] {xor}));
            }
        };
    }

    private IdCard read(ReaderPeer.Device reader) throws Exception {
        ReaderPeer.device = reader;
        messages.clear();
        KRReadCardTask task = new KRReadCardTask(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55",
                handler2, "203.0.113.10", 6888);
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        assertEquals(11, messages.get(0).what);
        return (IdCard) messages.get(0).obj;
    }

    @Test
    public void readsTheCardAndGetsItSigned() throws Exception {
        IdCard card = read(reader(256, Cards.text(), Cards.photo()));
        assertNotNull(card);
        assertEquals(Cards.NAME, card.getName());
        assertEquals(Cards.NUMBER, card.getCardNo());
        assertEquals("1990年01月01日", card.getBirth());
        assertEquals("2015.01.01-2035.01.01", card.getPeriod());
        assertNotNull(card.getAvatar());
        assertEquals(KaerServer.sign(Cards.NUMBER, card.getTimeTag()), card.getSignStr());
    }

    @Test
    public void aFrameShorterThanItsLengthsGivesNoCard() throws Exception {
        assertNull(read(reader(1256, Cards.text(), Cards.photo())));
    }
}
