/*
 * Creates an RFCOMM socket to one Bluetooth device in the constructor and connects it on its own
 * thread, reporting the outcome to the owning ReaderSession. DeviceDependency chooses the socket
 * kind: a fixed-channel insecure socket through reflection, a secure service-record socket, or an
 * insecure one. If that leaves the socket null, a fallback chosen by SDK level creates it. run()
 * cancels discovery and connects, then either hands the socket to ReaderSession.onConnected or
 * calls connectFailed(). cancel() closes the socket, which makes a blocking connect() in run()
 * fail.
 */
package com.renletro.reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 连接读写器线程
 *
 */
class ConnectThread extends Thread {

    final ReaderSession owner;
    private BluetoothDevice device;
    private BluetoothSocket socket;

    public ConnectThread(ReaderSession owner, BluetoothDevice device) {
        super();
        this.owner = owner;
        setName("Reader-Connector");
        setDaemon(true);
        this.device = device;

        try {
            // 固定信道：通过反射创建指定信道 6 的 socket
            if (DeviceDependency.shouldUseFixChannel()) {
                ReaderLog.log("DeviceDependency:shouldUseFixChannel");
                Log.e(this.owner.tag, "DeviceDependency:shouldUseFixChannel");
                try {
                    Method m = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                    // Any reflection failure below is only printed, leaving socket null for the
                    // SDK-level fallback further down.
                    socket = (BluetoothSocket) m.invoke(device, 6);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }

                Log.d(this.owner.tag, "DeviceDependency:shouldUseFixChannel");
                ReaderLog.log("DeviceDependency:shouldUseFixChannel");
            } else if (DeviceDependency.shouldUseSecure()) {
                Log.d(this.owner.tag, "DeviceDependency:shouldUseSecure");
                ReaderLog.log("DeviceDependency:shouldUseSecure");
                socket = device.createRfcommSocketToServiceRecord(ReaderDriver.sppUuid);
            } else {
                Log.d(this.owner.tag, "DeviceDependency:else");
                ReaderLog.log("DeviceDependency:else");
                socket = device.createInsecureRfcommSocketToServiceRecord(ReaderDriver.sppUuid);
            }

            // Reached with null mainly after a failed reflection call in the fixed-channel branch.
            if (socket == null) {
                int sdk = Build.VERSION.SDK_INT;
                ReaderLog.log("DeviceDependency:SDK-" + sdk);
                // The insecure service-record method exists only from API level 10, so older
                // systems get the secure variant.
                if (sdk >= 10) {
                    // 这是 API>=10 才开放的 API
                    socket = device.createInsecureRfcommSocketToServiceRecord(ReaderDriver.sppUuid);
                } else {
                    socket = device.createRfcommSocketToServiceRecord(ReaderDriver.sppUuid);
                }
            }

        } catch (IOException e) {
            // After a creation failure socket stays null, and run() then reports connectFailed()
            // without trying to connect.
            Log.e(this.owner.tag, "create() failed", e);
            ReaderLog.log(e.getMessage());
        }
    }

    public void cancel() {
        try {
            // Precondition: the constructor produced a socket, since close() is called on it
            // directly.
            socket.close();
        } catch (IOException e) {
            Log.e(this.owner.tag, "close() of connect socket failed", e);
            ReaderLog.log("close() of connect socket failed " + e.getMessage());
        }
    }

    @Override
    public void run() {
        // A null socket means creation failed, so the owner is told at once and no connection is
        // attempted.
        if (socket == null) {
            this.owner.connectFailed();
            return;
        }
        Log.i(this.owner.tag, "BEGIN mConnectThread");
        // Discovery is cancelled before connect() because an active Bluetooth scan slows or
        // disrupts RFCOMM connections.
        ReaderLog.log("BEGIN mConnectThread");
        // 取消设备搜索
        this.owner.adapter.cancelDiscovery();
        // 连接到装置
        try {
            // 建立连接
            socket.connect();
            // 成功后，管理连接
            ReaderSession.onConnected(owner, this.socket);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            // 连接失败
            this.owner.connectFailed();
            // 关闭套接字
            try {
                // After a failed connect the socket is closed so it does not hold the RFCOMM
                // resources; a close error is only logged.
                socket.close();
            } catch (IOException e2) {
                Log.e(this.owner.tag, "unable to close() socket during connection failure", e2);
                ReaderLog.log("unable to close() socket during connection failure " + e2.getMessage());
            }
        } finally {
            // Runs on success as well as failure, so owner.connectThread is cleared whenever
            // connect() was attempted.
            this.owner.connectThread = null;
        }
    }
}
