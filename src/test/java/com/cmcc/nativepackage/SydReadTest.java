package com.cmcc.nativepackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.pelvobex.SYDReader.IdentityCardZ;
import com.pelvobex.SYDReader.PacketCodec;
import com.pelvobex.bluetooth.SYDBlueReaderHelper;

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

import readerstub.SydServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReaderPeer.class, SydReadTest.RealClock.class})
public class SydReadTest {
    /** The reader SDK times its steps with SystemClock, so it runs here on real time. */
    @Implements(SystemClock.class)
    public static class RealClock {
        private static final long START = System.nanoTime();

        @Implementation
        protected static long uptimeMillis() {
            return (System.nanoTime() - START) / 1000000 + 1000;
        }

        @Implementation
        protected static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static final String DN = "DN0123456789";
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private SydServer server;

    @Before
    public void startServer() throws IOException {
        server = new SydServer();
    }

    @After
    public void stopServer() throws IOException {
        server.close();
    }

    /**
     * The SYD reader: answers find-card (mode 6, command 5) with the card's record and the DN
     * query (mode 0D, command 4) with its DN; a broken reader spoils each frame's CRC.
     */
    private static ReaderPeer.Device reader(final boolean broken) {
        return new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                byte[] frame = new byte[4096];
                int length = 0;
                for (int b = fromApp.read(); b >= 0; b = fromApp.read()) {
                    frame[length++] = (byte) b;
                    if (b != 6 || length < 13 || (frame[9] & 0xFF | (frame[10] & 0xFF) << 8) != length - 12) {
                        continue;
                    }
                    byte[] answer = null;
                    if (frame[12] == 6 && frame[13] == 5) {
                        answer = Cards.concat(Cards.concat(new byte[] {0, 6, 1, 0, 0, 0}, Cards.record()), new byte[3]);
                    } else if (frame[12] == 0x0D && frame[13] == 4) {
                        answer = Cards.concat(new byte[] {0, (byte) DN.length(), 0}, DN.getBytes());
                    }
                    length = 0;
                    if (answer != null) {
                        byte[] out = new byte[answer.length + 17];
                        int size = PacketCodec.frame(answer, answer.length, out);
                        if (broken) {
                            out[size - 2] ^= 0x5A;
                        }
                        toApp.write(Arrays.copyOf(out, size));
                    }
                }
            }
        };
    }

    private IdentityCardZ read(boolean broken) throws Exception {
        ReaderPeer.device = reader(broken);
        messages.clear();
        SYDBlueReaderHelper helper = new SYDBlueReaderHelper(RuntimeEnvironment.getApplication(), handler);
        helper.setServer("127.0.0.1", server.getPort());
        SYDReaderCardTask task = new SYDReaderCardTask(helper, "00:11:22:33:44:55", handler);
        task.execute();
        task.get(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        for (Message msg : messages) {
            if (msg.what == 10) {
                return (IdentityCardZ) msg.obj;
            }
        }
        throw new AssertionError("no card message");
    }

    @Test
    public void readsTheCardThroughThePlatform() throws Exception {
        IdentityCardZ card = read(false);
        assertEquals(Cards.NAME, card.name);
        assertEquals(Cards.NUMBER, card.cardNo);
        assertEquals("1990年01月01日", card.birth);
        assertEquals("2015.01.01-2035.01.01", card.period);
        assertArrayEquals(Cards.photo(), card.avatar);
        assertEquals(DN, card.dn);
        assertEquals(32, card.signatureUuid.length());
    }

    @Test
    public void framesWithABadCrcGiveNoCard() throws Exception {
        assertNull(read(true).cardNo);
    }
}
