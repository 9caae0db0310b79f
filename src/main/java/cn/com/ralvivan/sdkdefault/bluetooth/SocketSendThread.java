/*
 * Writes one frame to the connection's output stream on its own thread. SocketConnection.send
 * creates one instance per call, joins it, and then reads sendFailed.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.io.IOException;

/**
 * Socket发送类
 * 每次发送数据创建1个实例
 *
 */
final class SocketSendThread extends Thread {
    private SocketConnection connection;
    private final byte[] data;

    SocketSendThread(SocketConnection connection, byte[] input_data) {
        this.connection = connection;
        data = input_data;
    }

    @Override
    public final void run() {
        try {
            Logger2.log("SDK.DEVICE_LOG","发送:"+ BluetoothConnection.bytesToHex(data));
            if(data != null && connection.output != null && connection.isConnected()) {
                connection.output.write(data);
                connection.output.flush();
            } else if(connection.output != null){
                Logger2.log("SDK.DEVICE_LOG", "强制发送出错数据!");
                connection.output.write(new byte[]{(byte) 0xFF, (byte) 0xFF});
                connection.output.flush();
                connection.sendFailed = true;
            }
        } catch(IOException e) {
            // A write failure is reported to the caller only through sendFailed.
            Logger2.log("SDK.DEVICE_LOG", "写异常" + "e" + e);
            connection.sendFailed = true;
        }
    }

}
