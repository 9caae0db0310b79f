/*
 * Drives one identity-card read through a reader on Bluetooth, USB or a pass-through serial
 * channel, together with a platform server reached through SocketClient. readIdentityCard connects
 * to the server given by setServer and sends a preoccupy request there. It then repeatedly sends a
 * card-search command to the reader and busy-waits on the volatile resultCode and phase fields,
 * which only code outside that method moves forward. onPacketReceived and onDisconnect start
 * worker threads bound to this helper. Progress reaches the Handler as message -10000, and
 * failures store result code -1 and a ConsantHelper message through setError.
 */
package com.pelvobex.SYDReader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.pelvobex.secure.SecureWrapper;
import com.pelvobex.protocol.FrameBuilder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 获取身份证内容的帮助类
 */
public class SYDReaderHelper implements ReaderListener {

	/**
	 * Passed to SecureWrapper.buildRequest in every preoccupy request; static, so all helpers
	 * share one value.
	 */
	public static String readerId = "0"; // 阅读器设备编号
	/**
	 * Set to 1 whenever a preoccupy request is sent; static and shared across instances.
	 */
	public static int readState = 0; // 阅读器使用状态
	/**
	 * Remaining passes of the outer retry loop in readIdentityCard; it starts at 3 and is
	 * decremented before the check, so at most three passes run.
	 */
	private int retryCount;
	/**
	 * Highest progress value already sent, so reportProgress never sends a lower or repeated
	 * value; reset to 0 at the start of each read.
	 */
	int maxProgress;
	private String errorMessage;
	private String serverHost;
	private int serverPort;
	BluetoothClient bluetoothClient;
	UsbHost usbHost;
	UartCominicat uartClient;
	private Context context;
	SocketClient networkClient;
	IdentityCardZ identityCard;
	byte[] responseBuffer;
	boolean cancelled;
	/**
	 * Session tag sent with the card-search and USB status commands; set to "FFFF" before each
	 * preoccupy request.
	 */
	String sessionId;
	CommandBuilder codec;
	/**
	 * Volatile because readIdentityCard spins on it while other code changes it: 0 means waiting,
	 * 1 and 9 end the read, 10 repeats the card search while the command timeout lasts, and
	 * setError stores -1.
	 */
	volatile int resultCode;
	int stepState;
	public int statusCode;
	int sendLength;
	/**
	 * Server exchange state read by readIdentityCard: 0 sends a preoccupy request, 1 waits, 4
	 * pauses and returns to 0, 3 starts a new retry pass, and any other value sends the card
	 * search.
	 */
	volatile int phase;
	int connectionType; // 1: 蓝牙, 2: USB, 3: 串口
	Handler handler = null; // 消息处理器

	/**
	 * @param connectionType 1: 蓝牙, 2: USB, 3: 串口
	 */
	protected SYDReaderHelper(Context context, Handler handler, int connectionType) {
		this.context = context;
		this.handler = handler;
		this.connectionType = connectionType;
		this.networkClient = new SocketClient(this);
		this.networkClient.setHandler(handler);
	}

	/**
	 * 设置平台服务器
	 */
	public void setServer(String host, int port) {
		this.serverHost = host;
		this.serverPort = port;
	}

	/**
	 * 处理读卡进度通知
	 * 
	 * @param progress
	 */
	final void reportProgress(int progress) {
		// Only rising values pass: after 8 and 15 have been sent, a later 15 or 8 is dropped, so
		// listeners see a strictly increasing sequence.
		if (maxProgress < progress && handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = -10000;
			msg.arg1 = progress;
			handler.sendMessage(msg);
			maxProgress = progress;
		}
	}

	/**
	 * 格式化日期为中文
	 * 
	 * @param str
	 * @return
	 */
	final String formatDate(String str) {
		// Parses yyyyMMdd and rewrites it with year, month and day unit characters; on a parse
		// failure the input string is returned unchanged.
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
					Locale.CHINA);
			Date date = format.parse(str);
			format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
			str = format.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	final String formatValidPeriod(String str) {
		// 输入格式: yyyyMMdd-yyyyMMdd 或 yyyyMMdd-长期
		try {
			// Splits at the first '-'; an end part containing 长期 keeps that word, otherwise both
			// parts become yyyy.MM.dd, and a ParseException returns the input unchanged.
			int index = str.indexOf("-");
			String start = str.substring(0, index);
			String end = str.substring(index+1);
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
					Locale.CHINA);
			SimpleDateFormat outFormat = new SimpleDateFormat("yyyy.MM.dd",
					Locale.CHINA);
			Date startDate = format.parse(start);
			if (!end.contains("长期")){
				Date endDate = format.parse(end);
				str = outFormat.format(startDate)+"-"+outFormat.format(endDate);
			}else {
				str = outFormat.format(startDate)+"-长期";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 设置错误及错误消息
	 * 
	 * @param error
	 * @param formatText
	 */
	final void setError(int error, boolean formatText) {
		resultCode = -1;
		// Error codes arrive negative and are flipped into an index, so setError(-7, ...) reads
		// ConsantHelper.messages[7]; storing -1 in resultCode also ends the wait loop in
		// readIdentityCard.
		error *= -1;
		errorMessage = ConsantHelper.messages[error];
	}

	/**
	 * 启动异步读取线程
	 */
	private void startReadThread() {

		// Each reply notification starts a new ResponseHandler thread bound to this helper;
		// threads are not reused or joined.
		Thread thread = new Thread(new ResponseHandler(this));

		// 开启读取线程
		thread.start();

	}

	private void startPreoccupyThread() {

		// Runs a ReadResponseTask bound to this helper on a new thread each time onDisconnect is
		// called.
		Thread thread = new Thread(new ReadResponseTask(this));

		// 开启读取线程
		thread.start();

	}



	/**
	 * 启动异步线程
	 */
	final void startCodeThread() {
		Thread thread = new Thread(new StartupTask(this));

		// 开启读取线程
		thread.start();

	}


	/**
	 * 获取阅读器Id编号
	 * 
	 * @return
	 */
	public static String getReaderId() {
		return readerId;
	}

	/**
	 * 关闭阅读器传输通道
	 */
	public void close() {
		Log2.debug("GetIdInfoUtil", "父类关闭");
		// 关闭接口设备
		try {
			// All channels share one try block, so an exception from an earlier one skips the
			// later ones and is only printed.
			if (networkClient != null) {
				networkClient.close();
			}
			if(bluetoothClient != null){
				// Bluetooth is disconnected only when both bonded and connected, but the reference
				// is cleared either way, so registerBlueCard later builds a new client.
				if(bluetoothClient.isBonded() && bluetoothClient.isConnected()){
					bluetoothClient.disconnect();
				}
				bluetoothClient = null;
			}
			if (usbHost != null) {
				// When a command codec exists, a status query with the current session tag is sent
				// over USB before the port closes.
				if (codec != null) {
					byte[] buf = new byte[1024 * 4];
					int length = CommandBuilder.queryStatus(buf, sessionId);
					usbHost.send(buf, 0, length);
				}
				usbHost.close();
				usbHost = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送数据
	 * 
	 * @param buf
	 *            要发送的数据
	 * @param len
	 * @return
	 */
	public boolean sendData(byte[] buf, int count, int len) {
		boolean bIsOk = false;
		// Clears the chosen channel's listener before sending; readIdentityCard sets it back to
		// this helper before its own sends. A connectionType other than 1 to 3 sends nothing and
		// returns false.
		if (connectionType == 1) {
			bluetoothClient.setDataCallback(null);
			bIsOk = bluetoothClient.sendData(buf, 0, len);
		} else if (connectionType == 2) {
			usbHost.setListener(null);
			bIsOk = usbHost.send(buf, 0, len);
		} else if (connectionType == 3) {
			uartClient.setListener(null);
			bIsOk = uartClient.send(buf, 0, len);
		}

		return bIsOk;
	}

	/**
	 * 读取阅读器dnid
	 * 
	 * @return
	 */
	public String readMiniDnId() {
		String dnid = null;
		byte[] sendBuffer = new byte[1024];
		int[] sendLength = new int[1];
		byte[] recvBuffer = new byte[1024];
		byte[] message = new byte[1024];
		int[] messageLength = new int[1];
		int permissions = 0; // 权限
		byte[] dnid_attr = new byte[1024];
		byte[] len = new byte[1];
		int code = -1;
		// Builds a frame with command bytes 0x0D and 4 and an empty 256-byte body, then waits up
		// to 3000 ms for one reply frame.
		sendLength[0] = FrameBuilder.buildFrame((byte) 0x0D, (byte) 4, new byte[256],
				permissions, sendBuffer);
		if (!sendData(sendBuffer, 0, sendLength[0])) {
			Log2.debug("", "send 0D02(Mini_dn_get_mid) packet failed!");
		} else {
			int count = receiveData(recvBuffer, 3000);
			if (count == 0) {
				Log2.debug("", "recv 0D02(Mini_dn_get_mid) reply failed!");
			} else if (PacketCodec.unframe(recvBuffer, count, message,
					messageLength) != 0) {
				Log2.debug("", "analyse 0D02(Mini_dn_get_mid) packet failed!");
			} else {
				// message[0] is the status byte, where 0 means success; the next two bytes hold
				// the id length, low byte first, and the id starts at message[3].
				if (message[0] != 0) {
					code = -1;
				} else {
					len[0] = 0;
					len[0] = message[1];
					len[0] |= message[2] << 8;
					System.arraycopy(message, 3, dnid_attr, 0, len[0]);
					code = 0;
				}

				// Null is returned on any send, receive, unframe or status failure, and also when
				// the length is zero.
				if (code == 0) {
					if (len[0] > 0) {
						dnid = BluetoothLogger.bytesToString(dnid_attr, 0,
								len[0]);
					}
				} else {
					Log2.debug("", "030F(Mini_dn_get_mid) failed!");
				}
			}

		}
		return dnid;
	}

	/**
	 * 数据返回 ,实现监听事件
	 */
	@Override
	public void onPacketReceived() {
		// 启动读取线程接收阅读器交互信息
		startReadThread();
	}

	@Override
	public void onDisconnect() {
		startPreoccupyThread();
	}

	public boolean connectToServer() {

		return networkClient.connect(serverHost, serverPort);

	}

	/**
	 * 取得身份证信息
	 * 
	 * @return 身份证信息
	 */
	public IdentityCardZ readIdentityCard() {
		// Each call starts a fresh card object and resets progress, the cancel flag and the
		// default message, so nothing from a previous read carries over.
		identityCard = new IdentityCardZ();

		maxProgress = 0;

		errorMessage = "读取失败";
		cancelled = false;
		// A failed server connection skips every reader exchange and sets error -11.
		if (connectToServer()) {
			reportProgress(8);
			stepState = 5;
			if (codec == null) {
				codec = new CommandBuilder();

			}
			// All waiting is measured against one deadline 15 seconds after the start, on the
			// uptime clock.
			long prvTime = SystemClock.uptimeMillis();
			// 读卡总超时十五秒
			long nTimeout = prvTime + 1000 * 15;
			retryCount = 3;
			long nCmdTimeout = 0;
			boolean bIsFirst = true;
			// Outer pass: retryCount 3 gives passes with counts 2, 1 and 0, and the fourth
			// decrement to -1 leaves the loop; a passed deadline also leaves it.
			retryLoop:
			do {
				retryCount--;
				if (nTimeout < SystemClock.uptimeMillis()) {
					break;
				}
				if (retryCount < 0) {
					break;
				}
				phase = 0;
				int step = 3;
				// step 3 allows four preoccupy requests (step 2, 1, 0, -1) before the loop
				// condition fails and the read ends with error -7.
				while (nTimeout >= SystemClock.uptimeMillis() && step >= 0) {
					byte[] recvBuffer = new byte[1024];
					if (phase == 0) { // 发起预占
						// Only the first preoccupy of the whole read is sent at once; each later
						// one waits 500 ms first.
						if (!bIsFirst) {
							SystemClock.sleep(500);
						} else {
							bIsFirst = false;
						}
						step--;
						Log2.info("", "发起预占[" + step + "]");
						sessionId = "FFFF";
						SYDReaderHelper.readState = 1;
						phase = 0;
						byte[] prefix = new byte[8];
						prefix[prefix.length - 8] = 0x08;
						prefix[prefix.length - 6] = 0x01;
						prefix[prefix.length - 5] = 0x01;
						int nLen = SecureWrapper.buildRequest(prefix, prefix.length,
								SYDReaderHelper.readerId, recvBuffer, sessionId, true);
						// nCmdTimeout bounds how long the card search may repeat after this
						// preoccupy, here 3000 ms.
						int advance = 3000;// 单次寻卡的超时时间
						nCmdTimeout = advance + SystemClock.uptimeMillis();
						networkClient.send(recvBuffer, 0, nLen);

						// With phase 1 the loop sleeps in 300 ms steps until other code changes
						// phase or the deadline passes.
						phase = 1;
						continue;

					}
					if (phase == 1) { // 等待预占结果
						SystemClock.sleep(300);
						continue;
					}
					if (phase == 4) {
						phase = 0;
						SystemClock.sleep(300);
						continue;
					}
					// Phases other than 0, 1, 3 and 4 lead to the card search; phase 3 skips it
					// and starts a new outer pass.
					if (phase != 3) {
						int cmdId = 0x05;
						phase = 0;
						reportProgress(15);
						do {
							byte[] dd = new byte[4 * 1024];
							int nLen = codec.setId(dd, 4 * 1024, cmdId, sessionId);
							Log2.debug("GetIdInfoUtil", "当前组包的寻卡数据为 :");
							BluetoothLogger.log(dd, nLen, "GetIdInfoUtil", 'e');
							// Cleared before each send so the wait below ends only on a new value
							// or the deadline.
							resultCode = 0; // 初始化结果码为 0
							// Each channel gets this helper as listener right before sending; a
							// send failure sets error -6, closes or disconnects that channel and
							// returns, and for serial a failed openPort sets -13.
							if (connectionType == 2) {
								if (usbHost != null) {
									usbHost.setListener(SYDReaderHelper.this);
									if (!usbHost.send(dd, 0, nLen)) {
										usbHost.close();
										setError(-6, true);
										return identityCard;
									}
								}
							} else if (connectionType == 1) {
								if (bluetoothClient != null) {
									bluetoothClient.setDataCallback(SYDReaderHelper.this);

									if (!bluetoothClient.sendData(dd, 0, nLen)) {
										setError(-6, true);
										try {
											bluetoothClient.disconnect();
										} catch (Exception e) {
											System.out.println("蓝牙socket null");
											e.printStackTrace();
										}
										return identityCard;
									}
								}
							} else if (connectionType == 3) {
								if (uartClient != null) {

									if (!uartClient.openPort()) {
										Log2.info("", "透传打开失败...");
										setError(-13, true);
										return identityCard;
									}
									uartClient.setListener(SYDReaderHelper.this);
									if (!uartClient.send(dd, 0, nLen)) {
										setError(-6, true);
										uartClient.closePort();
										return identityCard;
									}
								}
							}

							// 等待阅读器返回结果
							do {
								// Spins without sleeping until resultCode leaves 0; reaching the
								// 15-second deadline sets error -7 and returns.
								if (nTimeout < SystemClock.uptimeMillis()) {
									Log2.info("", " she " + "数据超时...");
									setError(-7, true);
									if (connectionType == 3) {
										uartClient.closePort();
									}
									return identityCard;
								}
							} while (resultCode == 0);

							// 1 returns the card at once; otherwise the serial port is closed, a
							// cancel returns, and after a 1000 ms pause 9 returns, 10 repeats the
							// search until nCmdTimeout passes, and any other value ends this pass.
							if (resultCode == 1) {
								if (connectionType == 3) {
									uartClient.closePort();
								}
								return identityCard;
							}
							if (connectionType == 3) {
								uartClient.closePort();
							}
							if (cancelled) {
								return identityCard;
							}
							SystemClock.sleep(1000);
							if (resultCode == 9) {
								return identityCard;
							}
							if (resultCode != 10) {
								break;
							}
						} while (nCmdTimeout >= SystemClock.uptimeMillis());
					}
					// Every path reaching here starts the next outer pass, which resets phase to 0
					// and step to 3.
					continue retryLoop;
				}
				// Reached only when the inner loop ends, that is, the deadline passed or four
				// preoccupy requests went unanswered.
				Log2.info("", "预占交互中,数据超时...");
				setError(-7, true);
				return identityCard;

			} while (true);

			// The outer loop ends on the deadline, which sets -7, or on spent retries, which
			// returns the card without setting an error.
			if (nTimeout < SystemClock.uptimeMillis()) {
				Log2.info("", "总次数或者时间超时...");
				setError(-7, true);
			}

		} else {
			setError(-11, true);
		}
		return identityCard;

	}

	/**
	 * 注册蓝牙接口
	 * @param dn
	 * @return
	 */
	public boolean registerBlueCard(String dn) {
		boolean bCon = false;

		// Without a client, creates one, pairs with dn and tries one connection; a pairing result
		// of -2 only sets the message, and the connection attempt still runs.
		if (bluetoothClient == null) {
			bluetoothClient = new BluetoothClient(this);
			// bind
			int paired = bluetoothClient.pairDevice(context, dn);
			if (-2 == paired) {
				errorMessage = "配对失败";
			}
			bCon = bluetoothClient.connectOnce();

		} else {
			// A live connection is kept and its buffer reset; otherwise reconnect is tried, and if
			// it fails a new client is paired and connected.
			if (bluetoothClient.isConnected()) {
				// 连接上直接reset
				bluetoothClient.resetBuffer();
				bCon = true;

			} else {
				bCon = bluetoothClient.reconnect();
				if (!bCon) {
					bluetoothClient = new BluetoothClient(this);
					// bind
					int paired = bluetoothClient.pairDevice(context, dn);
					if (-2 == paired) {
						errorMessage = "配对失败";
					}
					bCon = bluetoothClient.connectOnce();
				}
			}

		}

		return bCon;

	}

	public int receiveData(byte[] buffer, int timeout) {
		int count = 0;

		// Picks the channel by connectionType; any other value reads nothing and returns 0.
		if (connectionType == 1) {
			count = bluetoothClient.receive(buffer, timeout);
		} else if (connectionType == 2) {
			count = usbHost.receive(buffer, timeout);
		} else if (connectionType == 3) {
			count = uartClient.receive(buffer, timeout);
		}
		return count;
	}

}
