/*
 * Reads the serial input stream in 256-byte chunks on its own thread, buffers them in the client's
 * DataTransfer and splits the buffer into replies. Each reply is a 7-byte header, whose leading
 * bytes are matched against frameHeader or commandPrefix and whose last two bytes give the body
 * length, followed by the body. The parse state (dataLength, header, dataTransfer) lives on the
 * SerialReadClient, and writeBytes resets it before each command. Bodies under frameHeader go to
 * feedPacket. Bodies under commandPrefix go by header byte 4 to parseResponse or handleDmData,
 * after which releaseLatch is called.
 */
package com.cyrelio.sdk.serial;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

class ReadThread extends Thread {
    /**
     * Running count of bytes received since the last write; writeBytes zeroes it and only the
     * debug log reads it.
     */
    private int bytesRead;
    /**
     * Both run and writeBytes dereference this without a null check, so it must be set before the
     * thread starts or a write is made.
     */
    SerialReadClient client;

    private void resetReadState() {
        // A dataLength of -1 is the parser's "expecting a header" state, and the fresh
        // DataTransfer drops any unread bytes left from an earlier reply.
        client.dataLength = -1;
        client.dataTransfer = new DataTransfer(3096);
    }

    /**
     * 写串口
     *
     * @param bytes  要写入的字节数组
     */
    public void writeBytes(byte[] bytes) {
        // Resetting before the write keeps leftover bytes of a previous reply from being parsed as
        // the start of this command's reply.
        resetReadState();
        try {

            LogUtils.info("write " + ByteUtils.toHexString(bytes));
            bytesRead = 0;
            // Write failures are only logged and the caller gets no signal, so sendPacket just
            // sees no status change once its wait ends.
            client.outputStream.write(bytes, 0, bytes.length);

        } catch (Exception e) {
            LogUtils.error("write:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 读取串口数据
     */
    @Override
    public void run() {
        super.run();

        while (!isInterrupted()) {
            try {
                if (client.inputStream == null) {
                    LogUtils.warn("ReadThread  run mFileInputStream == null");
                    return;
                }

                byte[] buffer = new byte[256];
                int size = client.inputStream.read(buffer, 0, buffer.length);
                // A negative count means end of stream, so the port is closed and the thread ends
                // instead of looping on a dead stream.
                if (size < 0) {
                    LogUtils.warn("ReadThread  run end of stream");
                    client.closeSerialPort();
                    return;
                }
                bytesRead += size;
                LogUtils.debug(size + "，currentRead" + bytesRead + ",data:" + ByteUtils.toHexString(Arrays.copyOf(buffer, size)));
                if (size > 0) {

                    client.dataTransfer.writeBytes(buffer, size);

                    // Consumes as many complete headers and bodies as the buffer holds, so one
                    // chunk can yield several frames or none.
                    while (client.dataTransfer.available() > 0) {
                        if (client.dataLength == -1) {
                            // 先读取 7 字节的回复头：5 字节帧头 + 2 字节数据长度
                            if (client.dataTransfer.available() >= 7) {
                                client.header = new byte[7];
                                client.dataTransfer.readBytes(client.header, client.header.length);
                                LogUtils.info("回复头 " + ByteUtils.toHexString(client.header));
                                if (Arrays.equals(client.frameHeader, Arrays.copyOf(client.header, 5))) {
                                    // The body length is bytes 5 and 6 big-endian, e.g. 0x00 0x10
                                    // gives 16; a value outside 3..84 leaves dataLength at -1, so
                                    // the next 7 bytes are read as a new header.
                                    int dl = (client.header[5] & 0xff) << 8 | (client.header[6] & 0xff);
                                    if (dl >= 3 && dl <= 84) {
                                        client.dataLength = dl;
                                    }

                                } else if (Arrays.equals(client.commandPrefix, Arrays.copyOf(client.header, client.commandPrefix.length))) {
                                    // For command replies the length is taken as is; byte 4 is the
                                    // command code dispatched later, and 105 is the same value as
                                    // the 0x69 case.
                                    client.dataLength = (client.header[5] & 0xff) << 8 |
                                            (client.header[6] & 0xff);

                                    LogUtils.info("数据长度:" + client.dataLength);
                                    byte pt = client.header[4];
                                    if (pt == 105) {
                                        LogUtils.info("A类头 ");
                                    }

                                } else {
                                    // An unknown header drops everything buffered and stops
                                    // parsing until more data arrives.
                                    resetReadState();
                                    LogUtils.warn("不支持的数据头" + client.dataLength + " " + ByteUtils.toHexString(client.header));
                                    break;
                                }
                            } else {
                                break;
                            }

                        } else if (client.dataTransfer.available() >= client.dataLength) {
                            // Only a zero length from a command reply header reaches this point;
                            // it returns to the header state without reading a body.
                            if (client.dataLength <= 0) {
                                client.dataLength = -1;
                                break;
                            }

                            byte[] body = new byte[client.dataLength];// 指令 不含 长度
                            client.dataTransfer.readBytes(body, client.dataLength);

                            // client.header still holds this frame's header, so the same test as
                            // in the header step picks the handler.
                            if (Arrays.equals(client.frameHeader, Arrays.copyOf(client.header, 5))) {
                                client.feedPacket(client.header, body);
                                client.dataLength = -1;
                                continue;
                            } else if (Arrays.equals(client.commandPrefix, Arrays.copyOf(client.header, client.commandPrefix.length))) {
                                LogUtils.debug("串口回复数据 " + ByteUtils.toHexString(body));
                                client.reading = false;
                                byte cmd = client.header[4];
                                switch (cmd) {
                                    case 0x69:
                                        client.parseResponse(body, client.dataLength);
                                        break;
                                    case 0x40:
                                        client.handleDmData(Arrays.copyOf(body, client.dataLength), client.dataLength);
                                        break;
                                    default:
                                        break;
                                }
                                // releaseLatch runs even for command codes with no handler, and
                                // the reset discards any bytes that followed this reply in the
                                // buffer.
                                client.releaseLatch();
                                resetReadState();

                            }

                        } else {
                            break;
                        }
                    }
                }

            } catch (IOException e) {
                LogUtils.error("SerialReadClient IOEXception e " + e.getMessage());
                // An IOException closes the port and ends the thread, while any other exception is
                // only logged and reading continues.
                client.closeSerialPort();
                return;

            } catch (Exception e) {
                LogUtils.error("SerialReadClient InterruptedException e " + e.getLocalizedMessage());
            }
        }
    }
}
