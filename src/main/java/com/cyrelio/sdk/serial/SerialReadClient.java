/*
 * Serial-port implementation of KaerReadClient. Commands go out through ReadThread.writeBytes, and
 * that thread parses replies into this object's fields and calls back parseResponse and
 * handleDmData, which record statuses for the caller. The same object drives upgrades: sendText
 * cuts a file into 1024-byte chunks, and sendPacket frames each chunk with buildPacket and sends
 * it up to three times until parseResponse reports success. One instance is created eagerly in a
 * static field, and the constructor is private.
 */
package com.cyrelio.sdk.serial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.serialport.SerialPort;
import android.telephony.TelephonyManager;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 串口读卡器命令操作类
 */
public class SerialReadClient extends KaerReadClient {
    /**
     * -1 while ReadThread waits for a 7-byte header, otherwise the body length it still needs.
     */
    int dataLength;
    /**
     * Header of the reply being read, kept so ReadThread can classify the body once it is
     * complete.
     */
    byte[] header;
    InputStream inputStream;
    OutputStream outputStream;

    /**
     * 发送升级包的最大重试次数
     */
    private final int maxRetries = 3;

    /**
     * 返回升级状态的应答头
     */
    private final byte[] ackHeader = new byte[]{10, 3};

    /**
     * 发送升级包的结果状态
     */
    private int sendStatus;


    /**
     * 返回升级状态的结果
     */
    private int ackStatus;

    /**
     * 读写模块数据的状态
     */
    private int dmStatus;

    /**
     * 读写模块返回的数据
     */
    private byte[] dmData;

    private Handler handler3 = new UpdateHandler(this);

    DataTransfer dataTransfer;

    /**
     * 接收升级结果的 Handler
     */
    Handler callbackHandler;


    /**
     * 连接串口的状态
     */
    private int state = 0;

    /**
     * 串口属性操作类实例
     */
    private SerialPort serialPort;
    private ReadThread readThread;

    private static SerialReadClient instance = new SerialReadClient();

    private SerialReadClient() {
        super();
    }

    /**
     * 读取文件并将数据分块
     *
     * @param path 文件路径
     */
    final List sendText(String path) {
        int size;
        // Each chunk is its own array, because the buffer is reallocated after every add and a
        // short final read is trimmed; a 2500-byte file yields chunks of 1024, 1024 and 452 bytes.
        List<byte[]> fileList = new ArrayList<>();

        try {
            LogUtils.info("readUpdateFile path = " + path);
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(path));
            try {
                byte[] buffer = new byte[1024];
                while ((size = inputStream.read(buffer, 0, buffer.length)) > 0) {
                    if(size != 1024){
                        buffer = Arrays.copyOfRange(buffer, 0, size);
                    }
                    fileList.add(buffer);
                    buffer = new byte[1024];
                }
            } finally {
                inputStream.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileList;
    }


    /**
     * 设置数据包请求参数调用底层方法发送数据包
     *
     * @param total 总包数
     * @param count 当前包序号
     * @param data  要发送的数据块
     * @return 返回结果，0 表示成功
     */
    final int sendPacket(int total, int count, byte[] data) {
        byte[] packetData = buildPacket(total, count, data);

        // Each attempt sets sendStatus to 2, and parseResponse overwrites it when the reader
        // answers. Only 0 counts as success, and after three failed attempts 2 is returned
        // whatever the last status was.
        int resultStatus = 2;
        for (int i = 0; i < maxRetries; i++) {// maxRetries最大重试次数
            sendStatus = 2;
            sendBytes(packetData);

            awaitSeconds(3);
            if (sendStatus == 0) {
                resultStatus = 0;
                break;
            }
        }
        return resultStatus;
    }

    /**
     * 组装升级数据包并追加校验和
     */
    private byte[] buildPacket(int total, int count, byte[] data) {
        ByteArrayBuffer buffer = new ByteArrayBuffer(1038);
        buffer.append(headerA, 0, headerA.length);
        // The length value is 6 + data.length, e.g. 1030 for a full 1024-byte chunk.
        byte[] lenHex = getBytes(2 + 1 + 1 + 1 + 1 + data.length);
        buffer.append(lenHex, 0, lenHex.length);

        buffer.append(cmdReset, 0, cmdReset.length);
        buffer.append(((byte) total));
        buffer.append(((byte) count));
        buffer.append(data, 0, data.length);

        byte[] bytes = buffer.toByteArray();
        int sum = 0;
        byte check = 0;
        // check XORs every byte from index 5 on, while sum adds only bytes from index 9 on; both
        // use signed byte values.
        for (int i = 5; i < bytes.length; i++) {
            if(i > 8) {
                sum += bytes[i];
            }
            check ^= (int) bytes[i];
        }

        LogUtils.info("check =" + check);
        byte[] bytesSum = new byte[bytes.length + 2];
        System.arraycopy(bytes, 0, bytesSum, 0, bytes.length);
        // The trailer is sum % 256 followed by that byte XOR check, e.g. a sum of 300 gives 44 as
        // the first trailer byte.
        bytesSum[bytesSum.length - 2] = (byte) (sum % 256);
        bytesSum[bytesSum.length - 1] = (byte) (bytesSum[bytesSum.length - 2] ^ check);
        LogUtils.info("sum =" + (sum % 256) + " ,check =" + bytesSum[bytesSum.length - 1]);

        return bytesSum;
    }




    /**
     * Without a read thread nothing is written, and onCardData(null, null) is reported instead.
     */
    @Override
    protected void sendBytes(byte[] bytes) {
        if (readThread != null) {
            readThread.writeBytes(bytes);
        } else {
            onCardData(null, null);
        }
    }

    /**
     * State is checked first: any state other than 2 gives 225, a connected port with no input
     * stream gives 9, and otherwise the result is 0.
     */
    @Override
    protected int getStatusCode() {
        return state != 2
                ? 225
                : inputStream == null
                ? 9
                : 0;
    }

    /**
     * Uses the telephony device ID as the reader identifier, so it needs the phone-state
     * permission, and the result may be null.
     */
    @Override
    protected String getReaderMac() {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        @SuppressLint("HardwareIds") String szImei = TelephonyMgr.getDeviceId();

        return szImei;
    }

    @Override
    protected int getReaderType() {
        return 3;
    }

    @Override
    public int searchCard() {
        return super.searchCard();
    }

    /**
     * 关闭串口，释放资源
     */
    public boolean closeSerialPort() {
        // Interrupting lets ReadThread leave its loop at the next check; the streams themselves
        // are left as they are.
        if (readThread != null) {
            readThread.interrupt();
        }

        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }

        reading = false;
        // With state back at 0, getStatusCode reports 225 until state is set again.
        state = 0;
        LogUtils.info("closeSerialPort");
        return true;
    }


    @Override
    public boolean parseResponse(byte[] data, int dataLength) {
        // Only replies that the base class leaves unhandled are classified here, by their first
        // bytes. A status byte 2 equal to 0x90 becomes 0, and any other value is stored as a
        // signed byte.
        if(!super.parseResponse(data, dataLength)){// 统一响应
            if (Arrays.equals(cmdReset, Arrays.copyOf(data, 2))) { // 返回升级包
                sendStatus = data[2];
                if (data[2] == ((byte) 0x90)) {
                    sendStatus = 0;
                }

            } else if (Arrays.equals(ackHeader, Arrays.copyOf(data, ackHeader.length))) {  // 返回升级状态
                ackStatus = data[2];
                if (data[2] == ((byte) 0x90)) {
                    ackStatus = 0;
                }

            } else {// 寻卡返回
                // Card replies longer than 1000 bytes are taken whole as card data; shorter ones
                // of at least 3 bytes carry only the code in byte 2.
                if (dataLength >= 3) {
                    if (dataLength > 1000) {
                        cardResult = new IDCardItem(data);
                    } else {
                        cardResult = new IDCardItem(data[2]);
                    }

                }
            }
        }

        return true;
    }

    /**
     * Byte 2 is the status. On 0x90 the payload is bytes 3 through dataLength - 2, so a dataLength
     * of 10 keeps bytes 3..8, and a reply of 4 bytes or fewer leaves dmData unchanged.
     */
    protected void handleDmData(byte[] data, int dataLength) {
        LogUtils.info(dataLength + " handleDataWithDM " + ByteUtils.toSpacedHex(data, 4 * 16));
        byte status = data[2];
        try {
            if (status == ((byte) 0x90)) {
                dmStatus = 0;
                if (dataLength > 4) {
                    dmData = Arrays.copyOfRange(data, 3, dataLength - 1);
                }
            } else {
                dmStatus = data[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
