/*
 * Keeps a TCP connection to the server and a 4096-byte ring buffer that a SocketReceiveThread
 * fills with received frames. connect opens the socket with a 5-second timeout, replaces the
 * streams, empties the ring and starts that thread. send writes through a DataOutputStream, and
 * readPacket drains the ring one byte at a time until it has one frame. hasError is shared with
 * the thread: the thread loops until it is set, and close, reportError and failed sends set it.
 */
package com.pelvobex.SYDReader;

import android.os.Handler;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SocketClient {
    public Socket socket = null;
    boolean hasError = false;
    /**
     * The ring is circular. writePos advances on the receive thread and readPos in readPacket,
     * both modulo 4096, and bufferedCount holds the number of unread bytes.
     */
    byte[] ringBuffer = new byte[4096];
    /**
     * Holds the one or two bytes of a frame whose 0x7E arrived in the last two bytes of a read, so
     * its length can be read once the next read arrives. headerLength is how many bytes it holds.
     */
    byte[] headerBuffer = new byte[5];
    int headerLength = 0;
    ReaderListener listener;
    InputStream inputStream;
    private OutputStream outputStream;
    private DataOutputStream dataOut;
    /** Guards the ring: its positions and bufferedCount change on both threads. */
    ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private int readPos;
    int writePos;
    private Handler handler = null;
    int bufferedCount;
    /**
     * True from a frame's 0x7E start byte until its matching 0x7F end byte, while the frame's
     * bytes are copied into the ring.
     */
    boolean inPacket = false;
    private int reserved = 0;

    public SocketClient(ReaderListener listener){
        this.listener = listener;
    }

    private void reportError(String message) {
        System.out.println("socket错误:" + message);
        hasError = true;
    }

    /**
     * Waits up to about 6 seconds from the call, sleeping 500 ms whenever the ring is empty. It
     * skips bytes until 0x7E, takes a little-endian length from the next two bytes, and returns
     * once length + 2 bytes are in packet. For example, 7E 05 00 followed by four more bytes
     * returns 7. It returns 0 on timeout or when packet fills first.
     */
    public final int readPacket(byte[] packet){
        int i = 0;
        long l = SystemClock.uptimeMillis();
        byte[] oneByte = new byte[1];
        int j = 0;
        int k = 0;
        int m = 0;
        int packetLength = 0;
        while(l + 6000 >= SystemClock.uptimeMillis()){
            byte[] target = oneByte;
            // The write lock is taken even to read, because readPos and bufferedCount change here.
            rwLock.writeLock().lock();
            if(bufferedCount ==0)
                m = 0;
            else{
                target[0] = ringBuffer[readPos++];
                readPos %= 4096;
                bufferedCount--;
                m = 1;
            }
            rwLock.writeLock().unlock();
            if(m == 0){
                SystemClock.sleep(500L);
            }else if(k == 0){
                if(oneByte[0] == 0x7E){
                    Log2.debug("NewSocketClient", "接收到包头");
                    packet[j] = oneByte[0];
                    j++;
                    k = 1;
                }
            }else{

                if (j >= packet.length) {
                    Log2.warn("NewSocketClient", "socket包长度超出缓冲区");
                    return i;
                }
                packet[j] = oneByte[0];
                j++;
                if(j == 2 ){
                    packetLength += (0xFF & oneByte[0]);
                }
                else if(j == 3){
                    packetLength += ((0xFF & oneByte[0]) << 8);
                }else if((packetLength <= 0) || (packetLength + 2 != j) )
                    continue;
                else {
                    return j;
                }

            }
        }
        Log2.info("", "socket数据超时...");
        return i;
    }

    public final void close(){
        // Only a connected socket is closed, and only then is hasError set, which stops the
        // receive loop; socket is set to null in both cases.
        if ((this.socket != null) && this.socket.isConnected())
        {
            Log2.info("NewSocketClient", "close");
            try
            {
                this.socket.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            this.hasError = true;
        }
        this.socket = null;
    }


    public final void setHandler(Handler handler){
        this.handler = handler;
    }

    public final void send(byte[] data, int offset, int length){
        // Nothing is written when both socket and dataOut are null. A failed write calls
        // reportError, and the hasError it sets also ends the receive loop.
        if (socket == null && dataOut == null)
        {
            if (socket == null)
            {
                Log2.warn("socket_send", "发送的链接出现问题！m_socket=null");
                reportError("发送的链接出现问题！m_socket=null");
            }
            else
            {
                Log2.warn("socket_send", "发送的链接出现问题！m_socket.getOutputStream()=null");
                reportError("发送的链接出现问题！m_socket.getOutputStream()=null");
            }
        }
        else
        {
            BluetoothLogger.dump(data, length, "socket发送", 'v');
            System.out.println("socket发送");
            try
            {
                dataOut.write(data, offset, length);
                dataOut.flush();
                return;
            }
            catch (Exception e)
            {
                reportError("与服务器通信失败,请检查网络状态.");
                e.printStackTrace();
            }
        }
    }

    public final boolean connect(String host, int port)
    {
        boolean bool = true;
        try
        {
            Log2.warn("socket_conn", host + "," + port);
            // An already connected socket is kept as it is, and host and port are then ignored.
            int i = (socket != null) && socket.isConnected()?1:0;
            if (i != 0)
            {
                return bool;
            }
            InetSocketAddress address = new InetSocketAddress(host, port);
            socket = new Socket();
            socket.connect(address, 5000);
            Log2.warn("socket_conn ok", host + "," + port);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
            socket = null;
            reportError("连接服务器失败,请检查您的网络和服务器设置!");
            return bool = false;

        }
        try
        {
           socket.setTcpNoDelay(true);
            // A linger time of 0 makes close reset the connection instead of waiting for unsent
            // data.
            socket.setSoLinger(true, 0);
            socket.setKeepAlive(true);
            socket.setTrafficClass(20);
            if (inputStream != null)
            {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null)
            {
                outputStream.close();
                outputStream = null;
            }
            if (dataOut != null)
            {
                dataOut.close();
                dataOut = null;
            }
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            dataOut = new DataOutputStream(outputStream);
            // The ring is emptied under the lock before the new receive thread starts, so that
            // thread begins with no stale bytes.
            rwLock.writeLock().lock();
            writePos = 0;
            readPos = 0;
            bufferedCount = 0;
            rwLock.writeLock().unlock();
            new SocketReceiveThread(this).start();
            // 备注：这里要进行socket接收
            return bool;
        }
        catch (Exception e2)
        {
            // If setup after connecting fails, the socket is closed and set to null, hasError is
            // set, and false is returned.
            e2.printStackTrace();
            try
            {
                Log2.info("NewSocketClient", "close EX");
                socket.close();
            }
            catch (Exception e3)
            {
                e3.printStackTrace();
            }
            socket = null;
            reportError("Socket启动接收线程失败");
            bool = false;

        }
        return bool;
    }
}
