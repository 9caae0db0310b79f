/*
 * Keeps one RFCOMM serial link to a Bluetooth device and a 4096-byte ring buffer of received
 * bytes. pairDevice looks up the device by address and, if it is unbonded, starts bonding through
 * reflection, then blocks on pairingSemaphore and reads bondResult as the outcome. connect or
 * connectOnce then opens the socket and starts a ReceiveThread; putByte is the static entry that
 * appends received bytes under bufferLock. receive drains that buffer one byte at a time to
 * assemble a framed reply, and sendData writes to the socket, reconnecting first when the link is
 * down. pairDevice must run before connecting, because both connect methods use the device it
 * sets.
 */
package com.pelvobex.SYDReader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BluetoothClient {

    /**
     * pairDevice fetches the default adapter again, so this field is replaced on every pairing
     * call.
     */
    public BluetoothAdapter bluetoothAdapter = null;
    private static final byte[] idleBytes = {0x55,0x55,0x55,0x55,0x55,0x55,0x55,0x55};
    private Context context = null;
    /**
     * Set only after socket.connect succeeds and cleared by disconnect and notifyConnectionLost;
     * sendData reads it to decide whether to reconnect first.
     */
    boolean connected = false;
    private boolean bonded = false;
    private BluetoothDevice device = null;
    private BluetoothSocket socket = null;
    Handler handler = null;
    private OutputStream outputStream = null;
    InputStream inputStream = null;
    BluetoothListener listener = null;
    private String lastError = "";
    /**
     * Set by disconnect and notifyConnectionLost and cleared by clearClosed.
     */
    boolean closed = false;
    /**
     * Ring storage: writePos and readPos wrap at 4096, and availableBytes counts unread bytes, so
     * 0 means empty and 4096 means full.
     */
    byte[] buffer = new byte[4096];
    byte[] commandBuffer = new byte[11];
    int writePos;
    private int readPos;
    int availableBytes;
    int pendingCount = 0;
    /**
     * Only the write lock is used in the code here, so every buffer access is exclusive, including
     * reads, which also move readPos.
     */
    ReentrantReadWriteLock bufferLock = new ReentrantReadWriteLock();


    boolean connecting = false;
    private int retryCount = 0;
    ReaderListener dataCallback;

    public BluetoothClient() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public BluetoothClient(ReaderListener dataCallback) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.dataCallback = dataCallback;
    }

    /**
     * A new thread is created on each call, and both connect methods call this after each
     * successful connect.
     */
    private void startReceiveThread() {
        Log.v("BluetoothClient", "启动蓝牙数据接收线程...");
        ReceiveThread receiveThread = new ReceiveThread(this);
        receiveThread.start();
    }

    // 向环形接收缓冲写入一个字节
    static void putByte(BluetoothClient client, byte b) {
        client.bufferLock.writeLock().lock();

        // When the buffer is full the new byte is dropped and older unread bytes are kept; the
        // lock is released on this path too, so later calls can still take it.
        if (client.availableBytes >= 4096) {
            Log.e("BluetoothClient", "蓝牙接收缓冲溢出!");
            client.bufferLock.writeLock().unlock();
            return;
        }

        client.buffer[client.writePos++] = b;
        // Wraps the index, for example writePos 4095 stores at 4095, becomes 4096 and wraps to 0.
        client.writePos %= 4096;
        ++client.availableBytes;

        client.bufferLock.writeLock().unlock();
    }

    /**
     * Returns one byte through buffer[0] and false at once when empty, so callers poll instead of
     * blocking.
     */
    private boolean readByte(byte[] buffer) {
        bufferLock.writeLock().lock();

        if (availableBytes == 0) {
            bufferLock.writeLock().unlock();
            return false;
        }

        buffer[0] = this.buffer[readPos++];
        readPos %= 4096;
        --availableBytes;

        bufferLock.writeLock().unlock();

        return true;
    }

    static void clearClosed(BluetoothClient client) {
        client.closed = false;
    }

    /**
     * Posts message what -6 carrying entry 5 of ConsantHelper's code and message tables;
     * disconnect runs only when a handler is set, so with no handler only the flags change.
     */
    static void notifyConnectionLost(BluetoothClient client) {
        client.closed = true;
        client.connected = false;
        if (client.handler != null) {
            Message message = client.handler.obtainMessage();
            message.what = -6;
            message.arg1 = ConsantHelper.errorCodes[5];
            message.obj = ConsantHelper.messages[5];
            client.handler.sendMessage(message);
            client.disconnect();
        }
    }

    public void setDataCallback(ReaderListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    public boolean isConnected() {
        return (connected);
    }

    public final String PAIRING_ACTION = "android.bluetooth.device.action.PAIRING_REQUEST";

    private final BroadcastReceiver pairingReceiver = new PairingRequestReceiver(this);


    /**
     * btName is passed to getRemoteDevice, so it must be an address string. Returns 0 when the
     * bond state is anything but BOND_NONE or bonding succeeded, and -2 otherwise.
     */
    public int pairDevice(Context context, String btName) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        device = bluetoothAdapter.getRemoteDevice(btName);
        Log.e("BluetoothClient", "getBondState() " + String.valueOf(device.getBondState()));
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            Log.e("BluetoothClient", "蓝牙需要配对......");

            // Cleared first so a true value left from an earlier pairing cannot count as success.
            bondResult = false;

            IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            // Registered before createBond so a state change that fires right after the call is
            // not missed.
            context.registerReceiver(bondStateReceiver, bondFilter);

            Method createBondMethod = null;
            try {
                // Each reflection failure unregisters the receiver and returns -2 without waiting
                // on the semaphore.
                createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                context.unregisterReceiver(bondStateReceiver);
                bonded = false;
                return -2;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                context.unregisterReceiver(bondStateReceiver);
                bonded = false;
                return -2;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                context.unregisterReceiver(bondStateReceiver);
                bonded = false;
                return -2;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                context.unregisterReceiver(bondStateReceiver);
                bonded = false;
                return -2;
            }

            // acquire has no timeout, so this thread waits until a release arrives; draining the
            // extra permits makes the next pairing wait afresh. If interrupted, the unregister
            // step is skipped and the current bondResult decides the return value.
            try {
                //自动阻塞
                pairingSemaphore.acquire();
                //释放多余的信号
                while (pairingSemaphore.tryAcquire()) {
                }
                context.unregisterReceiver(bondStateReceiver);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (!bondResult) {
                bonded = false;
                return -2;
            }
        }

        // Reached both for an already bonded device and after a successful bond.
        Log.e("BluetoothClient", "蓝牙无需配对。。。");
        bonded = true;
        return 0;
    }

    /**
     * Starts with zero permits, so acquire in pairDevice blocks until a release.
     */
    Semaphore pairingSemaphore = new Semaphore(0);

    /**
     * pairDevice sets this to false before bonding and reads it after the semaphore wait.
     */
    boolean bondResult = false;

    private final BroadcastReceiver bondStateReceiver = new BondStateReceiver(this);


    /**
     * When not connected, reconnect runs once (disconnect, 500 ms pause, connect). A write failure
     * disconnects and stores lastError; a failed reconnect returns false without setting lastError
     * here.
     */
    public boolean sendData(byte[] data, int pos, int length) {
        try {
            if (connected || reconnect()) {
                System.out.println("蓝牙发送");
                Log.i("蓝牙发送", "蓝牙发送");
                BluetoothLogger.logBytes(data, length, "蓝牙发送", 'v');
                outputStream.write(data, pos, length);
                outputStream.flush();
                Log.i("BluetoothClient", "蓝牙数据发送成功!");
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            disconnect();
            lastError = "蓝牙发送失败, 错误信息: " + ex.toString();
            return false;
        }
        return false;
    }

    /**
     * Does nothing when no socket exists. Each close sits in its own try, so a failure on one
     * stream does not stop the rest from closing, and each field is nulled.
     */
    public void disconnect() {
        if (socket != null) {
            closed = true;
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            connected = false;
        }
    }


    public boolean connect() {
        try {
            // An ongoing discovery scan slows connection setup, so it is cancelled first.
            if (bluetoothAdapter.isDiscovering()) {
                Log.i("BluetoothClient", "取消搜索蓝牙!");
                bluetoothAdapter.cancelDiscovery();
            }
            Log.v("BluetoothClient", "开始连接蓝牙...");
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //serial port UUID
            socket = device.createRfcommSocketToServiceRecord(uuid);

            // Blocks until the link opens or fails; any failure falls to the catch, which closes
            // whatever was opened.
            socket.connect();
            connected = true;
            Log.i("BluetoothClient", "蓝牙连接成功!");
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            // Clears bytes left from an earlier session before the new receive thread can add
            // fresh ones.
            resetBuffer();
            startReceiveThread();
            return (true);
        } catch (Exception ex) {
            ex.printStackTrace();

            disconnect();
            lastError = "蓝牙连接失败, 错误信息: " + ex.toString();
            Log.e("BluetoothClient", lastError);
            return (false);
        }
    }

    /**
     * Unlike connect, it does not reset the buffer and stores the raw exception message in
     * lastError. When the message contains the phrase tested below, disconnect is skipped and the
     * socket is kept; both branches return false.
     */
    public boolean connectOnce() {
        try {
            if (bluetoothAdapter.isDiscovering()) {
                Log.i("BluetoothClient", "取消搜索蓝牙!");
                bluetoothAdapter.cancelDiscovery();
            }
            Log.v("BluetoothClient", "开始连接蓝牙...");
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //serial port UUID
            socket = device.createRfcommSocketToServiceRecord(uuid);

            socket.connect();
            connected = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            lastError = ex.getMessage();
            if (TextUtils.isEmpty(lastError) || !(lastError.contains("socket might closed or timeout"))) {
                disconnect();
                return (false);
            } else {
                return (false);
            }
        }
        // Separate try so a failure getting the streams or starting the thread still closes the
        // opened socket.
        try {
            Log.i("BluetoothClient", "蓝牙连接成功!");

            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            startReceiveThread();
            return (true);
        } catch (Exception ex) {
            ex.printStackTrace();
            disconnect();
            return (false);
        }
    }

    public boolean isBonded() {
        return bonded;
    }


    /**
     * Taken under the write lock so a concurrent putByte or readByte never sees half-reset
     * indices.
     */
    public void resetBuffer() {
        bufferLock.writeLock().lock();
        writePos = 0;
        readPos = 0;
        availableBytes = 0;
        bufferLock.writeLock().unlock();
    }

    public boolean reconnect() {
        try {
            Log.v("BluetoothClient", "蓝牙正在重连...");
            disconnect();
            SystemClock.sleep(500);
            if (connect() == true) {
                Log.i("BluetoothClient", "蓝牙重连成功!");
                return (true);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            lastError = "蓝牙重连失败!";
            Log.e("BluetoothClient", lastError);
        }
        return (false);
    }

    /**
     * Frame layout: header byte 4, two length bytes low first, payload, trailer byte 6, so a whole
     * frame is length plus 4 bytes. Bytes before a header are discarded. Returns the frame size,
     * or 0 once timeOutMs of uptime passes, sleeping 1 ms whenever the buffer is empty.
     */
    public int receive(byte[] bytes, int timeOutMs) {
        long timeOutTime = SystemClock.uptimeMillis() + timeOutMs;
        byte[] buf = new byte[1];
        int tempPos = 0;
        boolean finIn = false;
        int nFrameLen;
        while (timeOutTime >= SystemClock.uptimeMillis()) {
            if (!readByte(buf)) {
                SystemClock.sleep(1);
                continue;
            }
            if (!finIn) {
                if (buf[0] == 4) {
                    Log.w("BluetoothClient", "接收到包头");
                    bytes[tempPos] = buf[0];
                    finIn = true;
                    tempPos++;
                }
            } else {
                // On overflow the partial frame is dropped and the scan looks for a new header.
                if (tempPos >= bytes.length) {
                    Log.w("BluetoothClient", "接收数据超出缓冲长度 " + String.valueOf(bytes.length));
                    finIn = false;
                    tempPos = 0;
                    continue;
                }
                bytes[tempPos] = buf[0];
                tempPos++;
                if (buf[0] == 6) {
                    Log.w("BluetoothClient", "接收到包尾");
                    // A 6 inside the payload whose length check fails is kept as data and scanning
                    // continues.
                    if (tempPos > 3) {
                        // Example: 04 02 00 AA BB 06 gives nFrameLen 2, and tempPos 6 equals 2 +
                        // 4, so 6 is returned.
                        nFrameLen = (bytes[1] & 0xFF) + (bytes[2] & 0xFF) * 256;
                        if (tempPos != nFrameLen + 4) {    //包头1个字节+2个字节数据长度+包尾1个字节
                            Log.w("BluetoothClient", "长度不正确nTempPos " + String.valueOf(tempPos) + "nFrameLen = " + String.valueOf(nFrameLen));
                            continue;
                        } else {

                            return tempPos;
                        }
                    }
                }
            }
        }
        Log.i("", "接收蓝牙RFID数据超时...");
        System.out.println("接收蓝牙RFID数据超时...");
        return 0;
    }


}
