/*
 * Owns one TCP socket to a device and the two thread classes that use it. connect opens the socket
 * with a 3000 ms timeout and starts a SocketReadThread, which reads into the shared 1024-byte
 * buffer and hands frames to the listener. send writes through a SocketSendThread and waits for it
 * to finish. The package-private fields input, output, buffer, sendFailed and listener are read
 * and written directly by those threads. disconnect stops the reader and closes the streams and
 * the socket, and connect calls it first whenever a socket already exists.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import cn.com.ralvivan.sdkdefault.listener.FrameListener;
import cn.com.ralvivan.sdkdefault.helper.ThreadExceptionHandler;
import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket连接类
 * 接口说明：
 * 1)setListener           ：声明监听器(如果有返回帧则回调该函数)
 * 2)isConnected           ：连接状态查询
 * 3)connect               ：连接准备
 * 4)send                  ：发送&接收启动
 * 5)disconnect            ：关闭连接
 *
 */
public final class SocketConnection {
	private Socket socket = null;
    InputStream input = null;
    OutputStream output = null;
	private SocketReadThread readThread = null;
    byte[] buffer;
    boolean sendFailed = false;

    /**
     * Volatile so that the read thread sees a listener set after it started; setListener may be
     * called before or after connect.
     */
    volatile FrameListener listener;

    /**
     * 设置监听器(如果有返回帧则回调)
     */
    public final void setListener(FrameListener l) {
		listener=l;
	}

    /**
     * 查询连接状态
     * @return  连接状态
     */
    public final boolean isConnected() {
        return (socket != null && socket.isConnected() && !socket.isClosed());
    }

    /**
     *  连接准备
     * @param ip ip地址
     * @param port 端口
     * @return 成功/失败
     */
    public final boolean connect(String ip, int port) throws IOException {
        synchronized (this) {
            //如果已经连接，则先断开连接
            if (socket != null) {
                // disconnect sets socket to null, so the check below always builds a fresh Socket;
                // a closed Socket cannot be connected again.
                disconnect();
            }
            //连接初始化
            if (socket == null) {
                socket = new Socket();
            }
            InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
            socket.setTcpNoDelay(true);

            //连接
            if (socket != null) {
                try {
                    // A failed or timed-out connect is only logged; the isConnected check below
                    // then turns it into a false result.
                    socket.connect(socketAddress, 3000);
                } catch (Exception e) {
                    Logger2.log("SDK.DEVICE_LOG", "连接出现异常：" + e.toString());
                    e.printStackTrace();
                }

                if (socket.isConnected() && !socket.isClosed()) {
                    //定义 socket read write
                    input =  socket.getInputStream();
                    output = socket.getOutputStream();
					buffer = new byte[1024];

					//定义异常处理线程并启动
					Thread.UncaughtExceptionHandler h = new ThreadExceptionHandler();
					// disconnect clears readThread, so each connection gets a new thread object; a
					// Thread cannot be started twice.
					if (readThread == null) {
						readThread = new SocketReadThread(this);
					}
					readThread.setName("socketreadThread");
					readThread.setUncaughtExceptionHandler(h);
					readThread.start();
				} else {
					return false;
				}
			} else {
				return false;
			}
			return true;
		}
	}

    /**
     * 发送
     * @param data 数据
     * @return 发送失败标志
     */
    public final boolean send(byte[] data) {
        // Reset before each send. The send thread sets it to true on failure, and join makes that
        // write visible here.
        sendFailed = false;
        Thread.UncaughtExceptionHandler h = new ThreadExceptionHandler();
        //开启发送接收线程
        SocketSendThread t = new SocketSendThread(this, data);
        t.setName("sendthread");
        t.setUncaughtExceptionHandler(h);
        t.start();
        try {
            // The caller blocks until the write finishes, even though the write runs on another
            // thread. If the wait is interrupted, the interrupt flag is restored and sendFailed is
            // returned, possibly before the write ends.
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // True means failure. False means the data was written, or there was no output stream to
        // write to.
        return sendFailed;
    }

    /**
     * 断开连接并销毁资源
     */
    public final void disconnect() throws IOException {
        synchronized (this) {
            if (readThread != null) {
                // interrupt does not end a blocked socket read; closing the input stream below is
                // what makes that read throw so the thread exits.
                readThread.interrupt();
                readThread = null;
            }
            if (socket != null) {
                if (input != null ) {
                    input.close();
                    input = null;
                }

                if (output != null) {
                    output.flush();
                    output.close();
                    output = null;
                }

                socket.close();
                socket = null;
            }
        }
    }
}
