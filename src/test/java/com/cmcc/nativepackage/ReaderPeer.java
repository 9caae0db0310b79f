package com.cmcc.nativepackage;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Plays a Bluetooth reader: every RFCOMM socket the code opens is a new one, served by
 * {@link #device} on a thread of its own.
 */
@Implements(BluetoothDevice.class)
public class ReaderPeer extends ShadowBluetoothDevice {

    public interface Device {
        void serve(InputStream fromApp, OutputStream toApp) throws IOException;
    }

    public static volatile Device device;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return serve(Shadow.newInstanceOf(BluetoothSocket.class));
    }

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        return serve(Shadow.newInstanceOf(BluetoothSocket.class));
    }

    /** The reader is paired. */
    @Implementation
    @Override
    protected int getBondState() {
        return BluetoothDevice.BOND_BONDED;
    }

    private static BluetoothSocket serve(BluetoothSocket socket) {
        ShadowBluetoothSocket shadow = Shadow.extract(socket);
        final InputStream fromApp = shadow.getOutputStreamSink();
        final OutputStream toApp = shadow.getInputStreamFeeder();
        final Device served = device;
        new Thread("reader-peer") {
            @Override
            public void run() {
                try {
                    served.serve(fromApp, toApp);
                    // stays up until the app closes, so the pipe's writer is alive
                    while (fromApp.read() >= 0) {
                    }
                } catch (IOException e) {
                    // the app closed the socket
                }
            }
        }.start();
        return socket;
    }
}
