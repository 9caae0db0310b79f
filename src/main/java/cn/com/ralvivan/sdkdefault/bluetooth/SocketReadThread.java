/*
 * Reads from the connection's input stream until end of stream or an exception, and reassembles
 * frames using the length carried in each frame header. frame_length holds the number of bytes
 * still expected. frame_head_i says whether the next read starts a new frame. Completed frames go
 * to the connection's listener, and a reset or timed-out connection is reported as a three-byte
 * error frame.
 */
package cn.com.ralvivan.sdkdefault.bluetooth;

import cn.com.ralvivan.sdkdefault.mediator.nfc.Logger2;

import java.util.Arrays;

/**
 * Socket读取线程
 * 监听对象，循环接收返回
 *
 */
final class SocketReadThread extends Thread {
    private SocketConnection connection;

    SocketReadThread(SocketConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {

        int frame_length = -1;
        int frame_head_i = 1;
        byte[] frame_head = new byte[4];
        byte[] hasRcvFrame = null;

		try {
			while (true) {

                // Every read reuses the connection's 1024-byte buffer, so one read returns at most
                // 1024 bytes; end of stream (-1) ends the loop and the thread.
                int bufferLenth = connection.input.read(connection.buffer);
				if (-1 == bufferLenth)
					break;

                // Headers are parsed only at the start of a frame. A buffer beginning 0x01 0x20
                // has its length in bytes 2 to 5 and a 6-byte header; any other has it in bytes 4
                // to 7 and an 8-byte header. A length field of 10 gives frame_length 16 or 18.
                if (frame_head_i == 1) {
                    // rcv cmd
                    if (connection.buffer[0] == (byte) 0x01 && connection.buffer[1] == (byte) 0x20) {
                        frame_head[0] = connection.buffer[2];
                        frame_head[1] = connection.buffer[3];
                        frame_head[2] = connection.buffer[4];
                        frame_head[3] = connection.buffer[5];
                        frame_length =(BluetoothConnection.bytesToInt(frame_head) + 6);
                    } else {
                        // rcv data
                        frame_head[0] = connection.buffer[4];
                        frame_head[1] = connection.buffer[5];
                        frame_head[2] = connection.buffer[6];
                        frame_head[3] = connection.buffer[7];
                        frame_length = (BluetoothConnection.bytesToInt(frame_head) + 8);
                    }
                }

                Logger2.log("SDK.DEVICE_LOG", "rcv原始数据***:" + String.format("frame_length = %d ,buffer_length = %d", frame_length, bufferLenth));

                //一帧
                if (frame_length == bufferLenth) {
                    frame_head_i = 1;
                    hasRcvFrame = BluetoothConnection.concat(hasRcvFrame, Arrays.copyOfRange(connection.buffer, 0, frame_length));
                    if(connection.listener != null) {
                        connection.listener.onFrame(hasRcvFrame);
                    }
                    hasRcvFrame = null;
                } else if (frame_length > bufferLenth) {//一帧-多次
                    hasRcvFrame = BluetoothConnection.concat(hasRcvFrame, Arrays.copyOfRange(connection.buffer, 0, bufferLenth));
                    frame_head_i = 0;
                    frame_length = frame_length - bufferLenth;
                } else if (frame_length < bufferLenth) { // 多帧
                    frame_head_i = 1;
                    hasRcvFrame = BluetoothConnection.concat(hasRcvFrame, Arrays.copyOfRange(connection.buffer, 0, bufferLenth));
                    if(connection.listener != null) {
                        connection.listener.onFrame(hasRcvFrame);
                    }
                    hasRcvFrame = null;
                }

            }
		} catch (Exception e) {
			e.printStackTrace();
			//断开提示
            String err = e.toString();
            // Only these two messages produce the error frame. Other exceptions, such as the one
            // raised when disconnect closes the stream, are only printed and logged.
            if (err.indexOf("Connection reset by peer") >= 0 || err.indexOf("Connection timed out") >= 0) {
				byte[] err_frame = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
				if(connection.listener != null) {
                    connection.listener.onFrame(err_frame);
				}
			}
            Logger2.log("SDK.DEVICE_LOG", "IOException读异常" + "e" + e.toString());
		}
	}
}
