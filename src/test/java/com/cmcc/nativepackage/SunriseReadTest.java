package com.cmcc.nativepackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.net.Connection;
import com.renletro.protocol.Frame;

import java.io.DataInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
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

import readerstub.SunriseServer;
import sunrise.bluetooth.SRBluetoothCardReader;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderPeer.class)
public class SunriseReadTest {
    private final List<Message> messages = new ArrayList<>();
    private final Handler handler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }
    };
    private SunriseServer server;

    @Before
    public void startServer() throws IOException {
        server = new SunriseServer();
        System.setProperty("reader.sunrise.port", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        System.clearProperty("reader.sunrise.port");
        server.close();
    }

    private Message read(ReaderPeer.Device reader) throws Exception {
        ReaderPeer.device = reader;
        messages.clear();
        SRBluetoothCardReader srReader = new SRBluetoothCardReader(handler2, RuntimeEnvironment.getApplication());
        srReader.l("203.0.113.10", 6000);
        SRReaderCardTask task = new SRReaderCardTask(srReader, "00:11:22:33:44:55");
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    /** A reader that answers the record read with the card's record. */
    public static ReaderPeer.Device reader() {
        return reader(Cards.record());
    }

    public static ReaderPeer.Device reader(final byte[] record) {
        return new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                Connection link = Connection.fromStreams(new DataInputStream(fromApp), new DataOutputStream(toApp));
                Frame command = link.receive();
                assertEquals(SunriseServer.READ_RECORD, command.getCommand());
                link.send(new Frame().setCommand(command.getCommand()).setBody(record));
            }
        };
    }

    @Test
    public void readsTheCardThroughTheServer() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        Message msg;
        try {
            msg = read(reader());
        } finally {
            System.setOut(out);
        }
        assertEquals(0, msg.what);
        IdentityCardZ card = (IdentityCardZ) msg.obj;
        assertEquals(Cards.NAME, card.name);
        assertEquals(Cards.NUMBER, card.cardNo);
        assertEquals("2015.01.01-2035.01.01", card.period);
        assertEquals("1990年01月01日", card.birth);
        assertArrayEquals(Cards.photo(), card.avatar);
        assertEquals(32, card.dn.length());
        // the card's data stays out of the log
        assertFalse(printed.toString().contains(card.dn));
    }

    @Test
    public void aBadReaderFrameFailsTheRead() throws Exception {
        Message msg = read(new ReaderPeer.Device() {
            @Override
            public void serve(InputStream fromApp, OutputStream toApp) throws IOException {
                Connection.fromStreams(new DataInputStream(fromApp), null).receive();
                // length 1 can't hold command and subcommand
                toApp.write(new byte[] {0x55, (byte) 0xAA, 0x01, 0x00, 0x30, 0x00, 0x00});
            }
        });
        assertEquals(-2, msg.what);
    }
}
