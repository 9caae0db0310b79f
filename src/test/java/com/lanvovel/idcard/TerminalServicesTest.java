package com.lanvovel.idcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TerminalServicesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private static final byte[] COMMAND = {0x02, 0x30, 0x01, 0x03};
    private static final byte[] ANSWER = {0x02, 0x00, (byte) 0x90, 0x03};

    /** A WiFi terminal: answers each 4-byte command with ANSWER, then hangs up. */
    private static ServerSocket terminal() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    byte[] command = new byte[4];
                    new DataInputStream(socket.getInputStream()).readFully(command);
                    if (Arrays.equals(COMMAND, command)) {
                        socket.getOutputStream().write(ANSWER);
                    }
                    socket.getInputStream().read();
                } catch (Exception e) {
                    // done
                }
            }
        }.start();
        return server;
    }

    @Test
    public void talksToTheTerminalAndFlagsAFailedRead() throws Exception {
        ServerSocket server = terminal();
        ReadCardTcpDataService service = new ReadCardTcpDataService(context);
        assertEquals(1, service.connect("127.0.0.1", server.getLocalPort()));
        assertEquals(0, service.sent(COMMAND, COMMAND.length));
        assertArrayEquals(ANSWER, service.receive(4));

        server.close();
        assertEquals(0, new TcpDataService(context).connect("127.0.0.1", server.getLocalPort()));

        // the terminal hung up: the read fails and says so in its first byte
        service.stop();
        assertEquals((byte) 0xFF, service.receive(4)[0]);
    }

    @Test
    public void theReceiveThreadKeepsWhatTheTerminalSends() throws Exception {
        TcpDataService service = new TcpDataService(context);
        assertEquals(1, service.connect("127.0.0.1", terminal().getLocalPort()));
        assertEquals(0, service.sent(COMMAND, COMMAND.length));
        service.revthread();
        String answer = new String(ANSWER, "ASCII");
        for (int i = 0; i < 50 && !answer.equals(service.recvmessage); i++) {
            Thread.sleep(50);
        }
        assertEquals(answer, service.recvmessage);
        service.stop();
    }

    @Test
    public void serverAcceptsTheForwardingTerminal() throws Exception {
        ServerDataService service = new ServerDataService(context, null);
        Socket terminal = null;
        for (int i = 0; i < 50 && terminal == null; i++) {
            try {
                terminal = new Socket("127.0.0.1", ServerDataService.SERVER_PORT);
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        terminal.getOutputStream().write(ANSWER);
        byte[] received = null;
        for (int i = 0; i < 50 && (received == null || received[0] != ANSWER[0]); i++) {
            Thread.sleep(50);
            received = service.receive(4);
        }
        assertArrayEquals(ANSWER, received);
        assertEquals(0, service.sent(COMMAND, COMMAND.length));
        byte[] command = new byte[4];
        new DataInputStream(terminal.getInputStream()).readFully(command);
        assertArrayEquals(COMMAND, command);
        terminal.close();
        service.stop();
        ServerSocket again = null; // stop gives the port back once the accept thread has woken
        for (int i = 0; i < 50 && again == null; i++) {
            try {
                again = new ServerSocket(ServerDataService.SERVER_PORT);
            } catch (java.io.IOException e) {
                Thread.sleep(100);
            }
        }
        again.close();
    }
}
