/*
 * Reads an identity card through a USB OTG reader. sendBytes passes commands to a static
 * UsbReaderThread, which parses the replies. The thread writes its results back into this client's
 * package-visible fields, such as idCardData, receivedPages, responseData and the packet counters.
 * A detach receiver and a poll task are created here and act on this client when triggered. mode2
 * decides the status code and whether stopReading tears anything down: only with mode2 equal to 2
 * does it end the thread, release the connection and go back to 0.
 */
package com.cyrelio.sdk.otg;

import android.content.BroadcastReceiver;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class OtgReadClient extends KaerReadClient
{
    /**
     * Static, so one reader thread is shared by all instances of this class.
     */
    private static UsbReaderThread readerThread;
    //总页数
    int totalPackets;
    //当前页
    int packetNo;
    int packetIndex;
    /**
     * UsbPollTask sends only while this is true; newMessageEnvelope clears it.
     */
    boolean polling;
    private byte[] extraData;
    byte[] responseData;
    private int mode2;

    private boolean receiverRegistered = false;
    private BroadcastReceiver detachReceiver;
    private UsbDevice usbDevice = null;
    UsbInterface[] usbInterfaces = null;
    UsbEndpoint inEndpoint;
    UsbInterface usbInterface = null;
    UsbEndpoint outEndpoint;
    UsbDeviceConnection connection = null;
    private int bufferSize = 20480;
    private int chunkSize = 1280;
    Runnable pollTask;
    /**
     * Replies whose first two bytes equal startCommand are handled in parseResponse rather than by
     * the base class.
     */
    private final byte[] startCommand = {0x12, 0x00};
    private final byte[] endCommand = {0x01, 0x00};

    DeviceInfo deviceInfo2;
    ArrayList receivedPages;
    byte[] idCardData;
    DataTransfer dataBuffer;
    byte[] headerBuf;
    byte[] commandBuf;
    byte[] readBuf;

    private int dataStatus;
    private int cardStatus;


    private OtgReadClient()
    {
        detachReceiver = new UsbDetachReceiver(this);
        pollTask = new UsbPollTask(this);
        dataBuffer = new DataTransfer(3072);
        // Sized for the reader thread: a 7-byte header, its first 5 bytes for prefix comparisons,
        // and one 64-byte bulk read.
        headerBuf = new byte[7];
        commandBuf = new byte[ 5];
        readBuf = new byte[0x40];
        mode2 = 0;
    }

    final void newMessageEnvelope()
    {
        try {
            // Cancels a queued poll and stops later polls from sending.
            getHandler().removeCallbacks(pollTask);
            polling = false;
            return;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            return ;
        }
    }

    @Override
    protected void sendBytes(byte[] sendBuffer)
    {
        // Serializes sends from the poll task and other callers on this client. A null reader
        // thread ends up in the catch and is only logged.
        synchronized (this) {
            try{
                readerThread.sendBytes(sendBuffer);
            }
            catch (Exception e){
                LogUtils.error("doInBackground " + e.getMessage());
            }
        }
    }

    @Override
    protected void returnResult(IDCardItem card)
    {
        super.returnResult(card);
    }


    @Override
    public void disconnect()
    {
        super.disconnect();
        // The flag is cleared before unregistering, so the stopReading call below does not
        // unregister a second time.
        if (receiverRegistered)
        {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);
        }
        stopReading();
    }


    @Override
    protected int getStatusCode()
    {
        // Reports 217 unless a reader session is active.
        return mode2 != 2 ? 217 : 0;
    }


    @Override
    protected String getReaderMac() {
        return "";
    }

    @Override
    protected int getReaderType()
    {
        return 1;
    }

    public boolean stopReading()
    {
        boolean flag = false;

        if (receiverRegistered)
        {
            receiverRegistered = false;
            context.unregisterReceiver(detachReceiver);
        }
        // Teardown happens only for an active session; otherwise only the receiver is unregistered
        // and false is returned.
        if (mode2 == 2) {
            if (readerThread != null) {
                readerThread.interrupt();
                readerThread.release();
                readerThread = null;
            }
            mode2 = 0;
            flag = true;
        }
        return flag;
    }





    @Override
    public boolean parseResponse(byte[] sendBuffer, int receiveDataSize)
    {
        boolean flag;
        if (Arrays.equals(Arrays.copyOf(sendBuffer, 2), startCommand))
        {
            // A status byte of -112 counts as success and is stored as 0; any other value is kept
            // as is. This needs at least three bytes in the reply.
            cardStatus = sendBuffer[2] != -112? sendBuffer[2] : 0;
            flag = true;
        }
        else
        {
            flag = super.parseResponse(sendBuffer, receiveDataSize);
        }
        return flag;
    }

    protected void handleDataPacket(byte[] data, int length)
    {

        LogUtils.info(length+""+" handleDataWithDM " + ByteUtils.toSpacedHex(data,64));
        // On success, bytes 3 through length-2 are kept as extraData and the last byte is left
        // out. For example, length 10 copies indices 3..8, six bytes.
        if (data[2] == -112) {
             dataStatus = 0;
           try
           {
               if (length > 4) {
                   extraData = Arrays.copyOfRange(data, 3, length - 1);
               }
           }
           catch (Exception errorEx)
           {
               errorEx.printStackTrace();
           }
        } else {
            dataStatus = (int)data[2];
        }
    }

}
