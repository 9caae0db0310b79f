/*
 * Reads framed replies from a Bluetooth socket on its own thread and hands each complete frame to
 * the owning BtReadClient. Incoming bytes are appended to a DataTransfer buffer. A 7-byte header
 * is read first, and its last two bytes give the payload length in big-endian order. Once that
 * many bytes are buffered, the payload is dispatched according to which prefix the header matched.
 * expectedLength holds the parser state: -1 means a header is awaited, and any other value is the
 * size of the awaited payload. send() resets that state before writing, so each command starts
 * with an empty buffer.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

class BtPacketReader extends Thread
{
    /**
     * Bytes needed before a header can be parsed. It is set to 7 only after both streams open, so
     * it stays 0 if the constructor fails.
     */
    int headerLength = 0;
    /**
     * The parser writes results and flags such as timeout, cancelled and cardResult straight into
     * this client's fields.
     */
    final BtReadClient readClient;
    /**
     * Scratch buffer for one socket read. At most 256 bytes arrive per loop pass, and they are
     * copied into dataBuffer at once.
     */
    private byte[] readBuffer = new byte[256];
    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    private BluetoothSocket socket = null;
    /**
     * -1 while a header is awaited, otherwise the payload length taken from the last header.
     */
    private int expectedLength;
    /**
     * Kept between loop passes because the payload branch compares this header again to decide
     * where the payload goes.
     */
    private byte[] header;
    private DataTransfer dataBuffer;

    public BtPacketReader(BtReadClient client, BluetoothSocket  socket2)
    {
        readClient = client;
        socket = socket2;

        try
        {
            inputStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            outputStream = new DataOutputStream(socket.getOutputStream());
            headerLength = 7;
            // Sets the parser to header mode with an empty buffer before run() starts.
            reset();
        }
        catch (IOException ioE)
        {
            ioE.printStackTrace();
            // On failure the streams stay null and headerLength stays 0.
            logError();
        }
    }

    public void reset()
    {
        expectedLength = -1;
        // A fresh 3096-byte buffer replaces the old one, so calling reset drops any partly
        // received frame.
        dataBuffer = new DataTransfer(3096);
    }

    public void send(byte[] dataByte)
    {
        try {
            // Clearing the parser first means leftover bytes from an earlier reply cannot be taken
            // as the answer to this command.
            reset();
            outputStream.write(dataByte);
            LogUtils.info(""+ ByteUtils.toSpacedHex(dataByte, 128));
        }
        catch (IOException ioE)
        {
            ioE.printStackTrace();
            // A failed write closes the socket, and that ends the run loop at its next check.
            closeSocket();
        }

    }

    public void logError()
    {
        LogUtils.error("");
    }

    public void closeSocket()
    {
        try
        {
            if (socket != null)
                socket.close();

            // Only reached when close did not throw; after a failed close the socket stays set and
            // run keeps looping.
            socket = null;
        } catch (IOException e) {
            logError();
        }
    }

    @Override
    public void run() {
        // Runs until closeSocket nulls the socket or the IOException handler breaks out.
        while (socket != null) {
            //如果读写流异常 这里就停止
            try
            {
                // Blocking read. A result of -1 at end of stream is not above zero, so it goes to
                // the sleep branch rather than ending the loop.
                int readSize = inputStream.read(readBuffer, 0, readBuffer.length);
                if (readSize > 0) {
                    dataBuffer.writeBytes(readBuffer, readSize);
                    // Parses as many frames as the buffer holds. Each break waits for more socket
                    // data.
                    while (dataBuffer.available() > 0) {

                        if (expectedLength == -1)
                        {
                            //找协议头
                            if (dataBuffer.available() >= headerLength) {

                                // The header bytes are consumed here, before the type of frame is
                                // known.
                                header = new byte[headerLength];
                                dataBuffer.readBytes(header, header.length);
                                LogUtils.info(""+ ByteUtils.toShortHexString(header));
                                //读取头协议
                                if (Arrays.equals(new byte[] { -91, -91 }, Arrays.copyOf(header, 2))) {
                                    // The mask with 255 avoids sign extension. Example: bytes 5
                                    // and 6 of 0x01 and 0x2C give (1<<8)|44 = 300 payload bytes.
                                    expectedLength = (header[5] & 255) << 8 | header[6] & 255;
                                } else if (Arrays.equals(readClient.frameHeader, Arrays.copyOf(header, header.length - 2))) {
                                    int readLen = (header[5] & 255) << 8 | header[6] & 255;
                                    // Lengths outside 3..84 are dropped. expectedLength stays -1,
                                    // so the next 7 buffered bytes are read as a fresh header.
                                    if (readLen < 3 || readLen > 84) {
                                        continue;
                                    }

                                    expectedLength = readLen;
                                    // Stays set while this payload is pending and is cleared when
                                    // it is delivered below.
                                    readClient.cancelled = true;
                                    // Loops back with expectedLength set, so the next pass takes
                                    // the payload branches.
                                    continue;
                                } else if (Arrays.equals(readClient.headerA, Arrays.copyOf(header, header.length - 2))) {
                                    expectedLength = (header[5] & 255) << 8 | header[6] & 255;
                                } else  if(header.length == 11 && Arrays.equals(readClient.fillBytes,Arrays.copyOf(header,8))){
                                    expectedLength = (header[10] & 255) << 8 | header[9] & 255;
                                } else{
                                    // On an unknown header the client is told with null arguments,
                                    // and parsing stops until more data arrives. expectedLength
                                    // stays -1.
                                    readClient.onCardData(null,null);
                                    LogUtils.warn(""+expectedLength+" "+ ByteUtils.toShortHexString(header));
                                    break;
                                }
                            }else {
                                break;
                            }
                        }else if (dataBuffer.available() < expectedLength) {
                            // Partial payload: wait for the next socket read before consuming
                            // anything.
                            break;
                        }else{
                            if (expectedLength > 0) {
                                byte[] data = new byte[expectedLength];
                                dataBuffer.readBytes(data, data.length);

                                byte[] onenew =Arrays.copyOf(header, 2);
                                if (Arrays.equals(new byte[]{-91, -91}, onenew)) {
                                    if (data.length >= 2) {
                                        // The byte before the last one in the payload is stored as
                                        // readClient.timeout. For example, a payload ending {0x05,
                                        // 0x3C} stores 5.
                                        readClient.timeout = data[data.length - 2];
                                        readClient.releaseLatch();
                                    }
                                }else {
                                    if (Arrays.equals(readClient.frameHeader, Arrays.copyOf(header, header.length - 2))) {
                                        readClient.cancelled = false;
                                        LogUtils.info(""+ ByteUtils.toShortHexString(data));
                                        // Hands over the stored header together with the payload,
                                        // so the client can tell the frame type.
                                        readClient.feedPacket(header, data);
                                        // the buffered bytes after this frame are kept
                                        expectedLength = -1;
                                        continue;
                                    }else
                                    if (Arrays.equals(readClient.headerA, Arrays.copyOf(header, header.length - 2))) {
                                        //处理结果
                                        LogUtils.info(""+ ByteUtils.toShortHexString(data));
                                        // The client receives the payload and its length as given
                                        // by the header.
                                        readClient.parseResponse(data, expectedLength);
                                        readClient.releaseLatch();
                                    }else
                                    if(header.length == 11 && Arrays.equals(readClient.fillBytes,Arrays.copyOf(header,8))){
                                        LogUtils.info(""+ ByteUtils.toSpacedHex(data, 256));
                                        readClient.handleUnicomData(header,data,expectedLength);
                                        readClient.releaseLatch();
                                    }else {
                                        continue;
                                    }
                                }
                                // reset() replaces the buffer, so any bytes buffered behind a
                                // {-91,-91}, headerA or fillBytes frame are discarded, unlike in
                                // the frameHeader case above.
                                reset();
                                continue;
                            } else {
                                // A zero length from the header yields no payload. The parser
                                // returns to header mode and waits for more data.
                                expectedLength = -1;
                                break;
                            }
                        }
                    }
                }else{
                    try {
                        // Nothing was read, so it waits 20 ms before trying again.
                        Thread.sleep(20l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (IOException ioE) {
                LogUtils.info(""+ioE.getMessage());
                // A read error tears down the client connection only when a connection thread
                // exists and connectionState is 2. Otherwise the thread returns and leaves the
                // client fields unchanged.
                if (socket != null) {
                    if (readClient.connectionThread == null)
                        return;
                    if (BtReadClient.connectionState != 2) {
                        return;
                    }
                    // connectionState is static on BtReadClient, so this reset is seen by every
                    // client instance.
                    BtReadClient.connectionState = 0;
                    if (readClient.bluetoothListener != null)
                        readClient.bluetoothListener.onConnectionChanged(false);
                    // Leaves a result built from code 187 in cardResult for whoever reads it next.
                    readClient.cardResult = new IDCardItem(187);
                    readClient.connectionThread = null;
                    readClient.device2 = null;

                    break;
                }else{
                    break;
                }
            }
        }
    }

}
