/*
 * Reads 64-byte USB bulk transfers into the client's dataBuffer and assembles them into frames.
 * Each frame has a 7-byte header whose bytes 5 and 6 give the payload length. The payload is
 * padded so that header plus payload fill whole 64-byte blocks. The header's first five bytes pick
 * the handling: frameHeader payloads go to feedPacket, headerB and headerC pages are copied into
 * idCardData, and commandPrefix replies are dispatched by byte 4. resetPacket clears the buffer
 * and the pending length before each send.
 */
package com.cyrelio.sdk.otg;

import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.Arrays;

class  UsbReaderThread extends Thread
{
    OtgReadClient client;
    /**
     * -1 while a header is awaited, otherwise the payload length of the current frame.
     */
    private int packetLength;
    private int availableBytes;



    private void processPacket()
    {
         // With a header already pending, it goes straight to the payload; readHeader returns
         // false only when fewer than 7 bytes are buffered.
         if(packetLength != -1  || readHeader()){
             handleCompletePacket();
         }
    }

    private boolean readHeader()
    {
        availableBytes = client.dataBuffer.available();
        if (availableBytes >= 7) {
            //拿取头
            client.dataBuffer.readBytes(client.headerBuf, client.headerBuf.length);
            //高位
            packetLength = (client.headerBuf[5] & 255) << 8 | client.headerBuf[6] & 255;
            // Only the first five header bytes are compared against the known prefixes.
            System.arraycopy(client.headerBuf, 0, client.commandBuf, 0, client.commandBuf.length);
            if (!Arrays.equals(client.headerB, client.commandBuf) && !Arrays.equals(client.headerC, client.commandBuf))
            {
                if (Arrays.equals(client.frameHeader, client.commandBuf))
                    return true;
                else if (Arrays.equals(client.commandPrefix, Arrays.copyOf(client.headerBuf, client.commandPrefix.length))) {
                    switch (client.headerBuf[4]) {
                        case 96:
                            LogUtils.info("");
                            return true;
                        case 64:
                            LogUtils.info("");
                            return true;
                        default:
                            return true;
                    }
                }else {
                    LogUtils.warn("不符合协议格式" + ByteUtils.toShortHexString(client.headerBuf));
                    // Unknown header: the buffer is cleared and packetLength goes back to -1, so
                    // the following handleCompletePacket does nothing.
                    resetPacket();
                    return true;
                }
            } else {
                // headerB and headerC payloads are always 57 bytes, because bytes 5 and 6 hold the
                // page count and page number instead.
                packetLength = 57;
                return true;
            }
        } else {
            return false;
        }
    }

    private void handleCompletePacket()
    {
        availableBytes = client.dataBuffer.available();
        int ultimateLength = this.packetLength;
        // payload is padded up to a multiple of 64 bytes together with the 7-byte header
        int readlength = 64 - (ultimateLength + 7) % 64;
        // Example: 57 + 7 = 64 gives padding 64, turned into 0, so 57 bytes are read. A payload of
        // 100 gives 107 % 64 = 43, padding 21, and 121 bytes read.
        if (readlength == 64) {
            readlength = 0;
        }
        if (packetLength > 0 && availableBytes >= ultimateLength + readlength) {
            byte[] data = new byte[ultimateLength + readlength];
            client.dataBuffer.readBytes(data, data.length);
            // Clears the buffer as well, so any bytes received after this padded frame are
            // dropped.
            resetPacket();
            LogUtils.info("data=" + ByteUtils.toSpacedHex(data, 64));
            if (Arrays.equals(client.frameHeader, client.commandBuf)) {
                client.feedPacket(client.headerBuf, Arrays.copyOf(data, ultimateLength));
            } else if (Arrays.equals(client.headerB, client.commandBuf)) {
                client.totalPackets = client.headerBuf[5] & 255;
                client.packetNo = client.headerBuf[6] & 255;
                if (client.idCardData == null) {
                    // Sized once, on the first page, as total pages times 57 bytes.
                    client.idCardData = new byte[client.totalPackets * ultimateLength];
                    LogUtils.info("idcardPack.length = " + client.idCardData.length);
                }
                client.receivedPages.add(client.packetNo);
                // Guards the copy so a bad page number cannot write outside idCardData.
                if (fitsPage(client.packetNo, ultimateLength))
                    System.arraycopy(data, 0, client.idCardData, (client.packetNo - 1) * ultimateLength, ultimateLength);
                // Only the last page of a headerB run releases the waiting reader.
                if (client.packetNo == client.totalPackets)
                    client.releaseLatch();
            } else if (Arrays.equals(client.headerC, client.commandBuf)) {
                client.packetIndex = 0;
                client.totalPackets = client.headerBuf[5] & 255;
                client.packetNo = client.headerBuf[6] & 255;
                if (fitsPage(client.packetNo, ultimateLength))
                    System.arraycopy(data, 0, client.idCardData, (client.packetNo - 1) * ultimateLength, ultimateLength);
                client.receivedPages.add(client.packetNo);
                // Unlike headerB, every headerC page releases the latch.
                client.releaseLatch();
            } else if (Arrays.equals(client.commandPrefix, Arrays.copyOf(client.headerBuf, client.commandPrefix.length))) {
                switch (client.headerBuf[4]) {
                    case 96:
                        // The last payload byte is left out of responseData.
                        client.responseData = Arrays.copyOf(data, ultimateLength - 1);
                        break;
                    case 64:
                        client.handleDataPacket(Arrays.copyOf(data, ultimateLength), ultimateLength);
                        break;
                    case 105:

                        client.parseResponse(Arrays.copyOf(data, ultimateLength), ultimateLength);
                        break;
                }
                // Released for every commandPrefix reply, including byte-4 values that no case
                // handles.
                client.releaseLatch();
            }
        }
    }



    private boolean fitsPage(int pageNo, int pageLength)
    {
        // Example: 3 pages of 57 make 171 bytes. Page 3 ends at 171 and fits, while page 4 would
        // end at 228 and is skipped. The long cast keeps the product from overflowing.
        return client.idCardData != null && pageNo >= 1 && pageLength >= 0
                && (long) pageNo * pageLength <= client.idCardData.length;
    }

    //类似tearDown
    public void release()
    {
        if (client.connection != null)  {
            try
            {
                client.connection.releaseInterface(client.usbInterface);
            }

            catch (Exception e3){
                LogUtils.debug("cancel "+e3.getMessage());
            }
            // The connection is closed even when releaseInterface throws. Clearing it afterwards
            // also ends the run loop.
            client.connection.close();
            client.inEndpoint = null;
            client.outEndpoint = null;
            client.connection = null;
        }





    }

    public void sendBytes(byte[] bytes)
    {
        //清空内存数据
        resetPacket();
        // Uses a 5000 ms timeout and logs the bulkTransfer result next to the command bytes.
        LogUtils.info(""+client.connection.bulkTransfer(client.outEndpoint, bytes, bytes.length, 5000) +""+ ByteUtils.toShortHexString(bytes));
    }

    public void resetPacket()
    {
        packetLength = -1;
        client.dataBuffer.reset();
    }


    @Override
    public void run()
    {
        int readSize;
        // Stops when the connection is released or the thread is interrupted; stopReading does
        // both.
        while (client.connection != null && !isInterrupted())
        {
            try {
                // Waits up to 3000 ms. A zero or negative result is ignored and the loop reads
                // again.
                readSize = client.connection.bulkTransfer(client.inEndpoint, client.readBuf, client.readBuf.length, 3000);
                if (readSize > 0) {
                    client.dataBuffer.writeBytes(client.readBuf, readSize);
                    processPacket();
                }
            } catch (Exception e2) {
                LogUtils.debug("run " + e2.getMessage());
                // On any failure it calls stopReading, which releases the connection when a
                // session is active.
                client.stopReading();
            }
        }
    }
}
