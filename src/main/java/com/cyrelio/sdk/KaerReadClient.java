/*
 * Connects an ID card reader to a server, either directly or through a websocket relay to a remote
 * SAM, and collects the card result. Subclasses supply the transport through sendBytes, and the
 * reader identity through getReaderType, getReaderMac and getStatusCode. In remote mode,
 * startClient opens the socket and waits for login. handleMessage then binds a SAM and starts
 * beginRead. Frames relayed from the server pass through handleFrame to the reader, and the
 * reader's replies come back through feedPacket and onCardData, which advance stage and step and
 * forward the data. In local mode, searchCard, selectCard, readCardInfo and queryDeviceInfo send
 * framed commands and block on a shared CountDownLatch while parseResponse stores each reply in a
 * field. The shared state is the latch, stage, busy/pendingRead and cardResult, so the call order
 * matters.
 */
package com.cyrelio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cyrelio.sdk.nfc.NfcReadClient;
import com.cyrelio.sdk.otg.OtgReadClient;
import com.cyrelio.sdk.serial.SerialReadClient;
import com.cyrelio.sdk.bt.BtReadClient;
import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.websockets.WebSocketClient;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance stored in device is tested with instanceof throughout, to choose framing, timeouts
 * and retry limits per transport.
 */
public abstract class KaerReadClient {
    /**
     * Values for mode; checkStatus and notifyResult compare mode with the literal 2, the value of
     * modeRemote.
     */
    public final int modeNone = 0;
    public final int modeLocal = 1;
    public final int modeRemote = 2;
    public OnClientCallback callback;
    int serverPort;
    /**
     * The concrete subclass passed to startClient; its runtime type picks framing in sendFrame,
     * wait times in the local commands and the retry limit in handleReply.
     */
    private KaerReadClient device;
    /**
     * Latest card result, written by parseResponse, readCardInfo and returnResult; for a card of
     * type 1, RESP_READRESULT later adds the uuid, signature, time tag and card id.
     */
    public IDCardItem cardResult = null;
    protected WebSocketClient socket;
    private TrustManager[] trustManagers = new TrustManager[]{new ClientTrustManager(this)};
    /**
     * Each awaitLatch replaces this with a fresh one-count latch. A releaseLatch call only wakes a
     * waiter if it comes after that waiter's awaitLatch created the latch.
     */
    private CountDownLatch latch;
    protected DeviceInfo deviceInfo;
    private String serverHost;
    protected int mode;
    /**
     * 0 idle, 1 search, 2 select, 3 read data; picks the branch in both onCardData and
     * parseResponse, and the local commands set it before sending and reset it to 0 after waiting.
     */
    private int stage;
    private byte[] searchResult;
    private byte[] selectResult;
    HandlerThread handlerThread;
    /**
     * True while the reader is working on a command relayed from the server. handleFrame forwards
     * nothing while it is set, and onCardData clears it when a sequence pauses or ends, or when no
     * reply came.
     */
    protected boolean busy;
    private Handler handler;
    private String sessionToken;
    int sessionResult;
    String userName;
    String loginToken;
    /**
     * Set by handleReply when a retry is due while busy; the retry runs when onCardData clears
     * busy or when a PREREAD message arrives.
     */
    protected boolean pendingRead;
    /**
     * Key for AESSecurity.encrypt in sendText, used only when serverPort is 6891.
     */
    String aesKey = "AES_KEY_16_BYTES";
    /**
     * When true, beginRead starts with startSearch instead of startSelect, and startSelect posts
     * no timeout.
     */
    private boolean quickMode;
    /**
     * Zero on a first attempt, so beginRead runs search or select; any nonzero value makes
     * beginRead go straight to startReadData. handleReply raises it and resetState zeroes it.
     */
    private int retryCount;
    public boolean reading;
    /**
     * Collects Base64 reader replies keyed by step number until sendPreread ships the batch at
     * step 4, 16, 30 or 44.
     */
    private JSONObject pendingRecords;
    /**
     * Position in the remote read sequence: startSearch sets 1, startSelect 2 and startReadData 3
     * or 5, and onCardData adds one after each data reply.
     */
    private int step;
    /**
     * onCardData reads only its length, 37. Past 7 + 37 = 44 the sequence counts as ended, and
     * step is set to 44 to force that end.
     */
    public String[] stepNames = new String[]{"", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", ""};
    /**
     * Running count of data bytes in the current read; progress is receivedBytes * 100 / 2200, so
     * 1100 bytes gives 50.
     */
    private int receivedBytes;
    /**
     * Body of the last relayed frame; handleFrame drops a frame whose body equals it, so a
     * repeated delivery is not sent to the reader twice. beginRead clears it for each attempt.
     */
    private byte[] lastPayload;
    /**
     * Hex text taken from the step 4 data or from a signature reply; copied into cardResult.dn
     * when RESP_READRESULT arrives.
     */
    private String cardId;
    private long startTime;
    /**
     * Taken from RESP_GETSAMVSERVER. The device token addresses every SEND_MESSAGE envelope, and
     * both values go into SEND_READRESULT. Both are cleared on RESP_READRESULT.
     */
    private String deviceToken;
    private String deviceMac;
    protected int jitter;
    /**
     * Nonzero while a remote SAM is bound: set from BINDSAMV and zeroed on UNBINDSAMV. disconnect
     * and notifyResult send an unbind only when it is nonzero.
     */
    private long samBindId;
    protected int number;
    /**
     * ErrorTask posted 5 seconds after startSelect for non-NFC readers; onCardData removes it once
     * the select reply arrives.
     */
    Runnable timeoutTask;
    private JSONObject savedRecords;
    static final HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier();
    protected Context context = null;
    private byte[] rawBuffer;
    /**
     * 65535 lies outside the -128..127 range of a status byte stored here, so it can be told apart
     * from any reply status.
     */
    private int fileStatus = 65535;
    private byte[] fileBuffer = null;
    private int flagXStatus = 65535;
    private int flagYStatus = 65535;
    private byte[] photoBytes;
    private int powerOnStatus;
    private int powerOffStatus;
    protected final byte[] emptyMarker = new byte[0];
    /**
     * handleFrame compares the first five bytes of a relayed frame with this array; on a match the
     * body goes to handleReply as a final reply.
     */
    public final byte[] headerA = new byte[]{-86, -86, -86, -106, 105};
    public final byte[] frameHeader = new byte[0];
    public final byte[] headerB = new byte[0];
    public final byte[] headerC = new byte[0];
    protected final byte[] headerD = new byte[0];
    public final byte[] fillBytes = new byte[]{85, 85, 85, 85, 85, 85, 85, 85};
    /**
     * First four bytes of every frame from frameCommand; the tag makes byte five, so the checksum
     * starts at index 5.
     */
    public final byte[] commandPrefix = new byte[]{-86, -86, -86, -106};
    protected final byte[] stopCmd = new byte[]{17, 0};
    protected final byte[] resetCmd = new byte[]{18, 0};
    private byte[] recordCmd = new byte[0];
    private byte[] searchCmd = new byte[0];
    private byte[] selectCmd = new byte[0];
    protected byte[] readCmd = new byte[0];
    /**
     * handleFrame forwards a relayed command only when its second payload byte equals ackCodeA or
     * ackCodeC.
     */
    private byte ackCodeA = -120;
    private byte ackCodeB = -124;
    private byte ackCodeC = -126;
    protected final byte[] emptyBytes = new byte[0];
    protected final int maxLength = 1000;
    /**
     * Two-byte command codes; parseResponse matches the first two bytes of a reply against them to
     * decide which field the reply fills.
     */
    protected byte[] cmdGetSerial = new byte[]{8, 1};
    protected byte[] cmdGetVersion = new byte[]{8, 32};
    protected byte[] cmdReadBlock = new byte[]{8, 97};
    protected byte[] cmdGetFlagX = new byte[]{8, 98};
    protected byte[] cmdGetFlagY = new byte[]{8, 99};
    protected byte[] cmdReadRaw = new byte[]{8, 100};
    protected byte[] cmdGetInfo = new byte[]{9, 1};
    protected byte[] cmdSetMode = new byte[]{9, 5};
    protected byte[] cmdAuth = new byte[]{9, 7};
    protected byte[] cmdReset = new byte[]{5, 1};
    protected byte[] cmdWaitCard = new byte[]{18, -1};
    protected byte[] cmdReadAux1 = new byte[]{7, 6};
    protected byte[] cmdReadAux2 = new byte[]{7, 16};
    protected byte[] cmdReadAux3 = new byte[]{7, 17};
    protected byte[] cmdReadAux4 = new byte[]{7, 34};
    protected byte[] cmdReadCard = new byte[]{48, 16};
    protected byte[] cmdReadCardExt = new byte[]{48, 51};
    protected byte[] cmdGetPhoto = new byte[]{8, 16};
    protected byte[] cmdPowerOn = new byte[]{8, 2};
    protected byte[] cmdPowerOff = new byte[]{8, 3};
    protected byte[] cmdGetName = new byte[]{9, 10};
    protected byte[] cmdGetAddress = new byte[]{9, 18};
    protected byte[] cmdGetSignature = new byte[]{6, 1};
    SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.CHINA);
    /**
     * Sent through frameDefault by searchCard and selectCard; their replies fall to the stage
     * branch of parseResponse.
     */
    private final byte[] cmdSearchCard = new byte[]{32, 1};
    private final byte[] cmdSelectCard = new byte[]{32, 2};
    private String textResult = null;
    private int progress;
    /**
     * Filled by parseResponse from a cmdGetInfo reply; queryDeviceInfo clears it before sending
     * and parses it after the wait.
     */
    protected byte[] infoBytes = null;

    /**
     * Transport hook: a subclass writes the given bytes to its reader.
     */
    protected abstract void sendBytes(byte[] bytes);

    final void connectSocket(String host, int port, final boolean security) {
        String baseUrl = security ? "wss" : "ws";
        String baseUrl2 = baseUrl + "://" + host + ":" + port;
        socket = new WebSocketClient(URI.create(baseUrl2), handler, null);
        socket.setTrustManagers(trustManagers);
        socket.connect();
        LogUtils.info("clientSocket.connect()");
    }

    /**
     * Dispatches one server JSON message on its cmd field; malformed JSON or a missing cmd raises
     * JSONException, which is printed and otherwise ignored.
     */
    final void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String cmd = json.getString("cmd");

            if ("PING".equals(cmd)) {
                sendPong();
            } else if ("RESP_LOGIN".equals(cmd)) {
                // Login reply: stores the session token and the result code (178 is the default
                // given), then wakes startClient, which returns sessionResult.
                sessionToken = CommonUtil.getStringOrNull(json, "sessionToken");
                sessionResult = CommonUtil.getIntOrDefault(json, "resultCode", 178);
                releaseLatch();
            } else if ("RESP_GETSAMVSERVER".equals(cmd)) {
                deviceToken = CommonUtil.getStringOrNull(json, "deviceToken");
                deviceMac = CommonUtil.getStringOrNull(json, "deviceMac");
                // Without a device token no SAM was assigned. The read ends through returnResult,
                // with resultCode (default 105) as the error code.
                if (TextUtils.isEmpty(deviceToken)) {
                    returnResult(new IDCardItem(CommonUtil.getIntOrDefault(json, "resultCode", 105)));
                } else {
                    jitter = (int)(Math.random() * 10.0);
                    sendBindSam(sessionToken);
                }
            } else if ("RESP_READRESULT".equals(cmd)) {
                // Clears the device addressing, and for a type 1 card copies the server's uuid,
                // signature and time tag plus cardId into cardResult. It then wakes the 5-second
                // wait in notifyResult.
                deviceToken = null;
                deviceMac = null;
                String uuid = CommonUtil.getStringOrNull(json, "uuid");
                String signature = CommonUtil.getStringOrNull(json, "nfcSignature");
                String time = CommonUtil.getStringOrNull(json, "timeTag");
                if (cardResult != null && cardResult.cardType == 1) {
                    cardResult.dn = cardId;
                    cardResult.uuid = uuid;
                    cardResult.nfcSignature = signature;
                    cardResult.timeTag = time;
                }
                LogUtils.info("resp_readresult");
                releaseLatch();
            } else if ("SEND_MESSAGE".equals(cmd)) {
                JSONObject msg = json.getJSONObject("msg");
                String msgType = CommonUtil.getStringOrNull(msg, "type");
                if ("BINDSAMV".equals(msgType)) {
                    // A nonzero bind id starts a fresh remote read: resetState first, then
                    // beginRead. A zero id ends the read with the resultCode of the outer message.
                    samBindId = CommonUtil.getLongOrDefault(msg, "", 0L);
                    if (samBindId != 0) {
                        number = (int)(Math.random() * 23.0);
                        resetState();
                        beginRead();
                    } else {
                        returnResult(new IDCardItem(CommonUtil.getIntOrDefault(json, "resultCode", 105)));
                    }
                } else if ("UNBINDSAMV".equals(msgType)) {
                    LogUtils.info("resp_unbind");
                    samBindId = 0;
                } else if ("".equals(msgType)) {
                    // Relayed reader frame: Base64-decoded and handed to handleFrame; a missing or
                    // empty data field is skipped.
                    String data = CommonUtil.getStringOrNull(msg, "data");
                    if (!TextUtils.isEmpty(data)) {
                        byte[] decoded = Base64.decode(data);
                        handleFrame(decoded);
                    }
                } else if ("PREREAD".equals(msgType) && !busy && pendingRead) {
                    beginRead();
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Prepares a new remote read. It reports the start time through onDelay, zeroes progress and
     * retries, and marks reading. Dropping savedRecords and cardId makes beginRead start from
     * search or select.
     */
    private void resetState() {
        reportStartTime();
        progress = 0;
        reading = true;
        retryCount = 0;
        savedRecords = null;
        cardId = null;
    }

    private void reportStartTime() {
        if (callback != null) {
            callback.onDelay(System.currentTimeMillis());
        }
    }

    private void clearLastPayload() {
        lastPayload = null;
    }

    /**
     * Frame layout: 5-byte prefix, 2-byte length, then a body whose last byte is the checksum;
     * synchronized so that lastPayload and busy change together.
     */
    private void handleFrame(byte[] frame) {
        synchronized (this) {
            byte[] header = Arrays.copyOf(frame, 7);
            // bytes 5 and 6 of the header hold the big-endian payload length
            int totalLen = (header[5] & 0xFF) * 256 + 7 + (header[6] & 0xFF);
            // For header[5] = 0x01 and header[6] = 0x04, totalLen is 256 + 7 + 4 = 267 and the
            // body is frame[7..267), 260 bytes. A shorter frame has its body padded with zeros by
            // copyOfRange.
            byte[] body = Arrays.copyOfRange(frame, 7, totalLen);
            LogUtils.info(ByteUtils.toShortHexString(body));
            // Identical consecutive bodies are ignored; only a changed body is processed and
            // remembered.
            if (!Arrays.equals(lastPayload, body)) {
                lastPayload = body;
                byte[] prefix = Arrays.copyOfRange(frame, 0, 5);
                if (Arrays.equals(prefix, headerA)) {
                    handleReply(0, body);
                } else if (Arrays.equals(prefix, frameHeader)) {
                    // Drops the trailing checksum byte, since sendFrame adds fresh framing for
                    // transports that need it.
                    byte[] payload = new byte[body.length - 1];
                    System.arraycopy(body, 0, payload, 0, payload.length);
                    try {
                        // Setting busy here blocks further relayed commands until onCardData
                        // clears it. A payload shorter than two bytes throws here and is caught
                        // below.
                        if (!busy) {
                            byte marker = payload[1];
                            if (ackCodeA == marker || ackCodeC == marker) {
                                startTime = System.currentTimeMillis();
                                busy = true;
                                sendFrame(payload);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Every SEND_MESSAGE carries the session token as sender and the device token as addressee;
     * sendBindSam, sendUnbindSam, sendData and sendPreread build on it.
     */
    private JSONObject newMessageEnvelope() throws JSONException {
        JSONObject envelope = new JSONObject();
        envelope.put("cmd", "SEND_MESSAGE");
        envelope.put("", deviceToken);
        envelope.put("from", sessionToken);
        return envelope;
    }

    private void sendPong() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "PONG");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        sendJson(json);
    }

    private void sendJson(JSONObject json) {
        sendText(json.toString());
    }

    static void loginClient(KaerReadClient client, String name, String token) {
        client.sendLogin(name, token);
    }

    private void sendLogin(String userID, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "SEND_LOGIN");
            // transNum evaluates to 4626; if a put fails, the partly built object is still sent
            // below.
            json.put("transNum", 10 * 450 + 126);
            json.put("role", "client");
            json.put("name", userID);
            json.put("", token);
            json.put("readerType", getReaderType());
            json.put("readerMac", getReaderMac());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        sendJson(json);
    }

    /**
     * Asks the server for a SAM; the RESP_GETSAMVSERVER reply drives the binding in handleMessage.
     */
    protected void requestSamServer() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "SEND_GETSAMVSERVER");
            json.put("transNum", 1212);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        sendJson(json);
    }

    private void sendBindSam(String userID) {
        try {
            JSONObject envelope = newMessageEnvelope();
            JSONObject body = new JSONObject();
            body.put("type", "BINDSAMV");
            body.put("userName", userName);
            envelope.put("msg", body);
            sendJson(envelope);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void sendUnbindSam(long bindId) {
        try {
            JSONObject envelope = newMessageEnvelope();
            JSONObject body = new JSONObject();
            body.put("type", "UNBINDSAMV");
            body.put("", bindId);
            envelope.put("msg", body);
            sendJson(envelope);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A missing or closed socket only logs a warning, so the message is dropped with no error
     * returned to the caller.
     */
    private void sendText(String text) {
        if (socket != null) {
            String payload = text;
            if (serverPort == 6891 && payload != null) {
                payload = AESSecurity.encrypt(payload, aesKey);
            }
            LogUtils.info("send data ");
            if (!socket.isOpen()) {
                LogUtils.warn("clientSendMsg androidClient.isOpen() false ");
            } else {
                socket.send(payload);
            }
        } else {
            LogUtils.warn("androidClient==null");
        }
    }

    /**
     * NFC and Bluetooth readers get the command bytes as they are; every other transport gets them
     * wrapped by frameWithChecksum.
     */
    private void sendFrame(byte[] data) {
        byte[] payload = device instanceof NfcReadClient ? data : device instanceof BtReadClient ? data : frameWithChecksum(data);
        sendBytes(payload);
    }

    /**
     * Header, then a 2-byte length of data plus one, then the data and an XOR checksum;
     * synchronized like the other frame builders.
     */
    protected byte[] frameWithChecksum(byte[] data) {
        synchronized (this) {
            ByteArrayBuffer buffer = new ByteArrayBuffer(10);
            buffer.append(frameHeader, 0, frameHeader.length);
            byte[] lengthBytes = getBytes(data.length + 1);
            buffer.append(lengthBytes, 0, lengthBytes.length);
            buffer.append(data, 0, data.length);
            byte[] frame = buffer.toByteArray();

            // XOR checksum over everything after the 5-byte header
            byte checksum = 0;
            for (int i = 5; i < frame.length; i++) {
                checksum = (byte)(checksum ^ frame[i]);
            }

            ByteArrayBuffer outBuffer = new ByteArrayBuffer(frame.length + 1);
            outBuffer.append(frame, 0, frame.length);
            outBuffer.append(checksum);
            byte[] retval = outBuffer.toByteArray();
            return retval;
        }
    }

    /**
     * Big-endian 16-bit length: 300 gives {0x01, 0x2C}; bits above 16 are lost.
     */
    protected byte[] getBytes(int length) {
        return new byte[]{(byte)((length >> 8) & 0xFF), (byte)(length & 0xFF)};
    }

    protected byte[] frameDefault(byte[] data) {
        synchronized (this) {
            return frameCommand(data, (byte) 105);
        }
    }

    /**
     * Example: cmdSearchCard {32, 1} with tag 105 gives the 4 prefix bytes, 105, length {0, 3},
     * 32, 1. The checksum is 0 ^ 3 ^ 32 ^ 1 = 34, for 10 bytes in all.
     */
    protected byte[] frameCommand(byte[] data, byte tag) {
        synchronized (this) {
            ByteArrayBuffer buffer = new ByteArrayBuffer(10);
            buffer.append(commandPrefix, 0, commandPrefix.length);
            buffer.append(tag);
            byte[] lengthBytes = getBytes(data.length + 1);
            buffer.append(lengthBytes, 0, lengthBytes.length);
            buffer.append(data, 0, data.length);
            byte[] frame = buffer.toByteArray();

            byte checksum = 0;
            for (int i = 5; i < frame.length; i++) {
                checksum = (byte)(checksum ^ frame[i]);
            }

            ByteArrayBuffer outBuffer = new ByteArrayBuffer(frame.length + 1);
            outBuffer.append(frame, 0, frame.length);
            outBuffer.append(checksum);
            byte[] retval = outBuffer.toByteArray();
            return retval;
        }
    }

    /**
     * A type 1 card is sent as result 144 with its fields, and period joins validFrom and expDate
     * with a hyphen. Any other card type is sent as the result code.
     */
    private void sendReadResult(IDCardItem card, long bindId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "SEND_READRESULT");
            json.put("transNum", 10 * 121 + 2);
            json.put("deviceToken", deviceToken);
            json.put("deviceMac", deviceMac);
            json.put("", bindId);
            if (card.cardType == 1) {
                json.put("result", 144);
                json.put("cardName", card.name);
                json.put("cardNum", card.idNumber);
                json.put("cardAddress", card.address);
                json.put("", card.gender);
                json.put("period", card.validFrom + "-" + card.expDate);
                json.put("authority", card.issuingAuthority);
                json.put("birth", card.birthDate);
                json.put("ethnicity", card.nation);
                if (!TextUtils.isEmpty(cardId)) {
                    json.put("", cardId);
                }
            } else {
                json.put("result", card.cardType);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        sendJson(json);
    }

    private void sendData(String data) {
        try {
            JSONObject envelope = newMessageEnvelope();
            JSONObject body = new JSONObject();
            body.put("type", "");
            body.put("", samBindId);
            body.put("data", data);
            envelope.put("msg", body);
            sendJson(envelope);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Writes type and bind id into the caller's own object, so a records map passed in, such as
     * savedRecords, is changed.
     */
    protected void sendPreread(JSONObject data) {
        try {
            JSONObject envelope = newMessageEnvelope();
            data.put("type", "PREREAD");
            data.put("", samBindId);
            envelope.put("msg", data);
            sendJson(envelope);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void sendEncodedData(byte[] rawData) {
        synchronized (this) {
            String encoded = Base64.encode(rawData);
            sendData(encoded);
        }
    }

    /**
     * Returns 8 for an empty host or port 0, before any thread starts. Otherwise it starts the
     * handler thread and connects on another thread. It then waits up to 10 seconds (0x3c / 6) for
     * RESP_LOGIN and returns sessionResult, which stays 7 if no reply came.
     */
    protected int startClient(KaerReadClient client, Context context, String host, int port, String userID, String token, boolean sslEnabled) {
        LogUtils.init();
        if (TextUtils.isEmpty(host) || port == 0) {
            return 8;
        }
        handlerThread = new HandlerThread("read_card");
        handlerThread.start();
        handler = new ClientHandler(this, handlerThread.getLooper());
        device = client;
        this.context = context;
        userName = userID;
        loginToken = token;
        setServer(host, port);
        Thread connectThread = new Thread(new ConnectTask(this, host, port, sslEnabled));
        connectThread.start();
        sessionResult = 7;
        awaitSeconds(0x3c / 6);
        LogUtils.info("" + sessionResult);
        return sessionResult;
    }

    /**
     * Returns the same way on release, timeout or interrupt, so callers check the fields a reply
     * would set.
     */
    protected void awaitLatch(int timeout, TimeUnit unit) {
        latch = new CountDownLatch(1);
        try {
            LogUtils.info("launchLatch start " + timeout);
            latch.await(timeout, unit);
        } catch (InterruptedException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected void awaitSeconds(int seconds) {
        awaitLatch(seconds, TimeUnit.SECONDS);
    }

    public void releaseLatch() {
        LogUtils.info("cancelLatch " + (latch == null));
        try {
            if (latch != null) {
                latch.countDown();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reports every step between the old and new percentage through onError with the value
     * reached. Going from 30 to 33 calls onError(31), onError(32) and onError(33). Values not
     * above the current progress, or above 100, are ignored.
     */
    private void updateProgress(int newProgress) {
        synchronized (this) {
            if (progress < newProgress && newProgress <= 100) {
                for (int i = progress; i < newProgress; i++) {
                    if (callback != null) {
                        OnClientCallback cb = callback;
                        int num = i + 1;
                        cb.onError(num);
                    }
                }
                progress = newProgress;
            }
        }
    }

    private void setServer(String host, int port) {
        serverHost = host;
        serverPort = port;
    }

    /**
     * Resets the per-attempt state. A first attempt goes to search or select; a retry goes
     * straight to startReadData.
     */
    private void beginRead() {
        LogUtils.info("begin read card");
        pendingRead = false;
        busy = false;
        clearLastPayload();
        receivedBytes = 0;
        if (retryCount == 0) {
            if (quickMode) {
                startSearch();
            } else {
                startSelect();
            }
        } else {
            startReadData();
        }
    }

    private void startSearch() {
        stage = 1;
        step = 1;
        sendFrame(searchCmd);
    }

    /**
     * For non-NFC readers without quickMode, an ErrorTask fires after 5000 ms unless onCardData
     * removes it when the select reply arrives.
     */
    private void startSelect() {
        stage = 2;
        step = 2;
        if (!(device instanceof NfcReadClient) && !quickMode) {
            timeoutTask = new ErrorTask(this);
            handler.postDelayed(timeoutTask, 5000L);
        }
        sendFrame(selectCmd);
    }

    /**
     * Without saved records, the read command starts the sequence at step 3. After a retry with
     * records kept from step 4, it resends them as PREREAD and sends recordCmd, resuming at step
     * 5.
     */
    private void startReadData() {
        stage = 3;
        pendingRecords = new JSONObject();
        startTime = System.currentTimeMillis();
        if (savedRecords == null) {
            step = 3;
            sendFrame(readCmd);
        } else {
            step = 5;
            sendPreread(savedRecords);
            sendEncodedData(recordCmd);
        }
    }

    public void disconnect() {
        if (samBindId != 0) {
            sendUnbindSam(samBindId);
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Reader bytes enter here. When the header's first five bytes match frameHeader, header and
     * body are joined and passed to onCardData with the body minus its last byte. It returns
     * onCardData's step, or 0 for any other header.
     */
    public int feedPacket(byte[] header, byte[] body) {
        synchronized (this) {
            int total = header.length + body.length;
            byte[] prefix = new byte[5];
            System.arraycopy(header, 0, prefix, 0, prefix.length);
            if (Arrays.equals(frameHeader, prefix)) {
                ByteArrayBuffer buffer = new ByteArrayBuffer(total);
                buffer.append(header, 0, header.length);
                buffer.append(body, 0, body.length);
                int step = onCardData(buffer.toByteArray(), Arrays.copyOf(body, body.length - 1));
                return step;
            }
            return 0;
        }
    }

    public int onCardData(byte[] response, byte[] data) {
        int step = -1;
        // No answer from the reader: busy clears, and a serial reader still in search or select
        // ends the read with code 128.
        if (response == null) {
            busy = false;
            boolean pending = pendingRead;
            if (stage < 3 && (device instanceof SerialReadClient)) {
                handleReply(128, null);
            }
        } else if (data != null && (data.length != 2 || data[0] != -1)) {
            if (stage == 1) {
                LogUtils.info("search card " + ByteUtils.toShortHexString(response));
                startSelect();
                // Each branch returns the step just started minus one; after startSelect, for
                // example, it returns 1.
                step = this.step - 1;
            } else if (stage == 2) {
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                LogUtils.info("select card " + ByteUtils.toShortHexString(response));
                startReadData();
                step = this.step - 1;
            } else {
                try {
                    // Each data reply is stored Base64-encoded under the current step number.
                    pendingRecords.put(String.valueOf(this.step), Base64.encode(response));
                    // At steps 4, 16, 30 and 44 the batch goes out as PREREAD and a new batch
                    // begins. Step 4 also takes cardId from the first 16 bytes when more came,
                    // sends recordCmd, and keeps the batch in savedRecords for a retry.
                    if (this.step == 4 || this.step == 16 || this.step == 30 || this.step == 44) {
                        sendPreread(pendingRecords);
                        if (this.step == 4) {
                            if (data.length > 16) {
                                byte[] cardData = Arrays.copyOf(data, 16);
                                cardId = ByteUtils.toHexString(cardData);
                            }
                            sendEncodedData(recordCmd);
                            savedRecords = pendingRecords;
                        }
                        pendingRecords = new JSONObject();
                    } else if (this.step == 5 || this.step == 6) {
                        sendEncodedData(response);
                    } else if (this.step == 7 && !Arrays.equals(emptyMarker, data)) {
                        pendingRecords = new JSONObject();
                        sendEncodedData(response);
                    } else if (this.step == 31 && Arrays.equals(response, new byte[0])) {
                        this.step = stepNames.length + 7;
                    } else if (this.step == 32 && data.length == 0x53) {
                        byte[] check = Arrays.copyOf(data, 5);
                        if (Arrays.equals(new byte[0], check)) {
                            this.step = stepNames.length + 7;
                        }
                    }
                    this.step++;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (data != null) {
                    receivedBytes += data.length;
                }
                // Progress is reported only when the new step is a multiple of 3; at 660 bytes,
                // for example, it reports 30.
                if (this.step % 3 == 0) {
                    updateProgress(receivedBytes * 100 / 2200);
                }
                // The sequence pauses at step 7, and at step 8 when data differs from emptyMarker,
                // and ends past 44. Clearing busy lets the next relayed command through and starts
                // any deferred retry.
                if (this.step == 7 || this.step > 7 + stepNames.length ||
                        (this.step == 8 && !Arrays.equals(emptyMarker, data))) {
                    busy = false;
                    if (pendingRead) {
                        beginRead();
                    }
                }
                step = this.step - 1;
            }
        } else {
            handleReply(128, null);
            step = this.stepNames.length + 7;
        }
        return step;
    }

    protected abstract int getReaderType();

    protected abstract String getReaderMac();

    /**
     * Returns 7 outside remote mode, 181 without a session token, 208 while a read runs, and
     * otherwise 0.
     */
    protected int checkStatus() {
        if (mode != 2) {
            return 7;
        }
        if (TextUtils.isEmpty(sessionToken)) {
            return 181;
        }
        return reading ? 208 : 0;
    }

    protected abstract int getStatusCode();

    /**
     * Waits 1.2 seconds for OTG or 3 seconds otherwise for parseResponse to fill searchResult. It
     * returns 2 if no reply came, or else the third reply byte as unsigned, so 0x80 gives 128.
     */
    protected int searchCard() {
        int result = 0;
        stage = 1;
        searchResult = null;
        sendBytes(frameDefault(cmdSearchCard));
        if (device instanceof OtgReadClient) {
            awaitLatch(1200, TimeUnit.MILLISECONDS);
        } else {
            awaitSeconds(3);
        }
        stage = 0;
        if (!Arrays.equals(new byte[0], searchResult)) {
            int index;
            if (searchResult == null) {
                index = 2;
            } else {
                index = searchResult[2] & 0xFF;
            }
            result = index;
        }
        return result;
    }

    /**
     * Same as searchCard, with a 1-second wait for OTG and selectResult as the reply field.
     */
    protected int selectCard() {
        int result = 0;
        stage = 2;
        selectResult = null;
        sendBytes(frameDefault(cmdSelectCard));
        if (device instanceof OtgReadClient) {
            awaitSeconds(1);
        } else {
            awaitSeconds(3);
        }
        stage = 0;
        if (!Arrays.equals(new byte[0], selectResult)) {
            int index;
            if (selectResult == null) {
                index = 2;
            } else {
                index = selectResult[2] & 0xFF;
            }
            result = index;
        }
        return result;
    }

    /**
     * Requires deviceInfo to exist, as queryDeviceInfo ensures; any exception is caught and
     * printed. Splitting on underscores, "M_V2_123" gives model M, both versions V2, and serial
     * bytes of "0000000000000123". A longer third part keeps only its last 16 characters.
     */
    protected void parseDeviceInfo(byte[] data) {
        try {
            if (data == null) {
                return;
            }
            LogUtils.info("" + new String(data));
            String text = new String(data);
            deviceInfo.data = text;
            String[] parts = text.split("_");
            deviceInfo.deviceModel = parts[0];
            if (parts.length > 1) {
                deviceInfo.hardwareVersion = parts[1];
                deviceInfo.softwareVersion = parts[1];
            }
            deviceInfo.errorCode = 0;
            if (parts.length > 2) {
                StringBuilder builder = new StringBuilder("0000000000000000");
                builder.append(parts[2]);
                deviceInfo.serialNumber = ByteUtils.getBytes(builder.substring(builder.length() - 16, builder.length()), "UTF-8");
            }
            int idx = text.indexOf("");
            if (idx != -1) {
                if (text.indexOf("_", idx) != -1) {
                    deviceInfo.softwareVersion = text.substring(idx, text.indexOf("_", idx));
                } else {
                    deviceInfo.softwareVersion = text.substring(idx);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Transport codes: 1 Bluetooth, 2 NFC, 3 OTG, 4 serial, 5 other. A nonzero getStatusCode
     * becomes errorCode. Otherwise errorCode is 208 while reading, or 2 unless the info reply
     * parses and sets 0. The wait is 2 seconds, or 5 for OTG.
     */
    public DeviceInfo queryDeviceInfo() {
        byte type = 1;
        if (device instanceof com.cyrelio.sdk.bt.BtReadClient) {
            type = 1;
        } else if (device instanceof NfcReadClient) {
            type = 2;
        } else if (device instanceof OtgReadClient) {
            type = 3;
        } else if (device instanceof SerialReadClient) {
            type = 4;
        } else {
            type = 5;
        }
        deviceInfo = new DeviceInfo(type);
        int status = getStatusCode();
        if (status != 0) {
            deviceInfo.errorCode = status;
        } else {
            deviceInfo.errorCode = 2;
            if (reading) {
                deviceInfo.errorCode = 208;
            } else {
                reading = true;
                infoBytes = null;
                sendBytes(frameDefault(cmdGetInfo));
                int timeout = 2000;
                if (device instanceof OtgReadClient) {
                    timeout = 5000;
                }
                awaitLatch(timeout, TimeUnit.MILLISECONDS);
                if (infoBytes != null) {
                    LogUtils.info("bt receive 0x11 " + ByteUtils.toShortHexString(infoBytes));
                    parseDeviceInfo(infoBytes);
                }
                reading = false;
            }
        }
        return deviceInfo;
    }

    /**
     * cardResult starts as type 2, so if no reply arrives within 2 seconds (OTG) or 5 seconds, the
     * method returns 2.
     */
    protected int readCardInfo() {
        stage = 3;
        cardResult = new IDCardItem(2);
        sendBytes(frameDefault(cmdReadCard));
        if (device instanceof OtgReadClient) {
            awaitSeconds(2);
        } else {
            awaitSeconds(3 + 2);
        }
        stage = 0;
        return cardResult.cardType;
    }

    /**
     * Byte 2 is the status, and -112 takes the success path. On success the payload is bytes 3
     * through length-2, which is length-4 bytes, so for length 10 it is bytes 3..8. Returns true
     * when the reply was consumed.
     */
    public boolean parseResponse(byte[] response, int length) {
        byte[] header = Arrays.copyOf(response, 2);
        if (Arrays.equals(cmdGetSerial, header)) {
            if (response[2] == -112) {
                try {
                    textResult = new String(response, 3, length - 4, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                textResult = "" + response[2];
            }
            return true;
        } else if (Arrays.equals(cmdReadBlock, header)) {
            if (response[2] == -112) {
                fileBuffer = new byte[length - 4];
                System.arraycopy(response, 3, fileBuffer, 0, fileBuffer.length);
            } else {
                fileStatus = response[2];
            }
            return true;
        } else if (Arrays.equals(cmdGetFlagX, header)) {
            if (response[2] == -112) {
                flagXStatus = 1;
            } else {
                flagXStatus = response[2];
            }
            return true;
        } else if (Arrays.equals(cmdGetFlagY, header)) {
            if (response[2] == -112) {
                flagYStatus = 1;
            } else {
                flagYStatus = response[2];
            }
            return true;
        } else if (Arrays.equals(cmdReadRaw, header)) {
            rawBuffer = response;
            return true;
        } else if (Arrays.equals(cmdGetInfo, header)) {
            if (response[2] == -112) {
                infoBytes = new byte[length - 4];
                System.arraycopy(response, 3, infoBytes, 0, infoBytes.length);
            } else {
                infoBytes = null;
            }
            return true;
        } else if (Arrays.equals(cmdGetPhoto, header)) {
            LogUtils.info("" + ByteUtils.toSpacedHex(response, 0x64));
            if (response[2] == -112) {
                photoBytes = new byte[length - 4];
                System.arraycopy(response, 3, photoBytes, 0, photoBytes.length);
            } else {
                photoBytes = new byte[]{response[2]};
            }
            return true;
        } else if (Arrays.equals(cmdPowerOn, header)) {
            LogUtils.info("cmd_power_on " + ByteUtils.toSpacedHex(response, 0x64));
            if (response[2] == -112) {
                powerOnStatus = 0;
            } else {
                powerOnStatus = response[2];
            }
            return true;
        } else if (Arrays.equals(cmdPowerOff, header)) {
            LogUtils.info("cmd_power_off " + ByteUtils.toSpacedHex(response, 0x64));
            if (response[2] == -112) {
                powerOffStatus = 0;
            } else {
                powerOffStatus = response[2];
            }
            return true;
        } else if (Arrays.equals(cmdReadCard, header)) {
            if (response[2] == -112) {
                // A successful card reply is parsed into IDCardItem without its last byte; a
                // failure keeps only the status byte as an error code.
                cardResult = new IDCardItem(Arrays.copyOf(response, response.length - 1));
            } else {
                cardResult = new IDCardItem(response[2]);
            }
            return true;
        } else if (Arrays.equals(cmdReadCardExt, header)) {
            if (response[2] == -112) {
                cardResult = new IDCardItem(1);
            } else {
                cardResult = new IDCardItem(response[2]);
            }
            return true;
        } else if (Arrays.equals(cmdGetSignature, header)) {
            if (response[2] == -112) {
                // The signature reply yields cardId as hex of bytes 4 up to, but not including,
                // the last byte.
                cardId = ByteUtils.toHexString(Arrays.copyOfRange(response, 4, response.length - 1));
            }
            return true;
        } else if (header[0] == 0 && header[1] == 0) {
            if (response[2] == 0x21) {
                LogUtils.info("");
                return true;
            }
            return true;
        } else {
            // Any other reply goes by stage. Search and select keep the first three bytes. In
            // stage 3, a reply over 1000 bytes becomes card data and a shorter one an error from
            // byte 2. With no stage the method returns false.
            if (stage == 1) {
                LogUtils.info(" commandFlag 1 " + length);
                searchResult = Arrays.copyOf(response, 3);
            } else if (stage == 2) {
                LogUtils.info(" commandFlag 2 " + length);
                selectResult = Arrays.copyOf(response, 3);
            } else if (stage == 3) {
                LogUtils.info(" commandFlag 3 " + length);
                if (length > 0x3E8) {
                    cardResult = new IDCardItem(response);
                } else {
                    cardResult = new IDCardItem(response[2]);
                }
            } else {
                return false;
            }
            stage = 0;
            return true;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * A nonzero errorCode ends the read with that code, and null data with code 0 does nothing. A
     * failed status retries up to 2 times for Bluetooth or 3 otherwise, at once if idle or
     * deferred by pendingRead, and then ends the read with that status.
     */
    public void handleReply(int errorCode, byte[] data) {
        int maxRetry;
        if (device instanceof NfcReadClient) {
            ((NfcReadClient) device).removeCallbacks();
        }
        if (errorCode != 0) {
            IDCardItem card = new IDCardItem(errorCode);
            returnResult(card);
        } else if (data != null) {
            if (data[2] != -112) {
                LogUtils.warn(ByteUtils.toShortHexString(data));
                if (device instanceof BtReadClient) {
                    maxRetry = 2;
                } else {
                    maxRetry = 3;
                }
                if (retryCount < maxRetry) {
                    retryCount++;
                    if (!busy) {
                        beginRead();
                    } else {
                        pendingRead = true;
                    }
                } else {
                    IDCardItem card2 = new IDCardItem(data[2]);
                    returnResult(card2);
                }
            } else {
                // A successful reply becomes the card; progress is forced to 100 first so
                // listeners see every remaining step.
                IDCardItem card3 = new IDCardItem(data);
                if (progress != 100) {
                    updateProgress(100);
                }
                returnResult(card3);
            }
        }
    }

    /**
     * Stores the card and wakes whichever caller is waiting on the latch.
     */
    protected void returnResult(IDCardItem card) {
        LogUtils.info("return Data");
        cardResult = card;
        releaseLatch();
    }

    /**
     * Clears reading. In remote mode it sends the result, unbinds any bound SAM and waits up to 5
     * seconds for RESP_READRESULT to add server fields to cardResult.
     */
    protected void notifyResult(IDCardItem card) {
        LogUtils.info("notifyResult");
        reading = false;
        if (mode == 2) {
            sendReadResult(card, samBindId);
            if (samBindId != 0) {
                sendUnbindSam(samBindId);
            }
            awaitSeconds(5);
        }
    }

    /**
     * Builds a new VersionInfo with fixed values on every call.
     */
    public static VersionInfo getClientVersion() {
        VersionInfo info = new VersionInfo();
        info.setVersionName("5.7.4");
        info.setVersionCode(41);
        info.setVersionDetail("");
        return info;
    }
}
