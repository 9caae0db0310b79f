/*
 * Drives a Bluetooth card reader end to end. connectReader() opens a ReaderSession. readCard()
 * runs connectWithRetry() on a worker thread and waits up to a timeout. connectWithRetry() walks a
 * list of servers, running one ReaderWorker per attempt through runConnect(). handleFrame()
 * decrypts a returned frame with the hex key from ManagerInfo and fills an IdentityCardZ, either
 * from JSON or from a fixed binary layout, before passing it to the ReaderCallback. Threads meet
 * on readLock (one attempt finishing), resultLock (waiting for a manager) and a per-call lock
 * inside readCard().
 */
package com.renletro.reader;

import android.util.Base64;
import android.util.Log;

import com.renletro.command.ReaderCommands;
import com.renletro.icardreader.model.IdentityCardZ;
import com.renletro.protocol.Frame;
import com.renletro.support.AesCipher;
import com.renletro.support.HexUtil;
import com.renletro.support.IdCardParser;
import com.renletro.text.TextDecoder;
import com.renletro.util.ByteUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BTReader驱动对象，将低级驱动封装起来
 *
 */
public class ReaderDriver {

	// 蓝牙 RFCOMM 连接使用的UUID
	static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	// 映射管理对象
	ReaderManagerService manager;

	// 蓝牙读取会话内容对象
	private ReaderSession reader = null;
	// 状态监听器
	ReaderListener listener;
	// 读卡回调
	private ReaderCallback callback;
	// 管理配置
	ManagerInfo config;
	// 重试策略
	private RetryPolicy retryPolicy;
	// 读卡线程完成时通知的锁
	Object readLock = new Object();
	// 等待管理对象的锁
	private Object resultLock = new Object();
	// 最大重试次数
	public int maxRetries = 3;
	// 是否已停止
	boolean stopped;
	// 最近一次执行时间
	private long lastTime = 0;
	// 附加服务器列表
	private List serverList;
	// 设备key
	private String deviceKey = "";
	// 最近一次消息
	public String lastMessage = "";
	// 最近一次结果码
	private int resultCode = -7;
	// 解密秘钥
	private byte[] cipherKey;

	/**
	 * @param deviceKey   设备key
	 * @param callback    读卡回调
	 * @param listener    状态监听器
	 * @param retryPolicy 重试策略
	 * @param managerInfo 管理配置
	 */
	public ReaderDriver(String deviceKey, ReaderCallback callback, ReaderListener listener,
	                    RetryPolicy retryPolicy, ManagerInfo managerInfo) {
		// 设备key
		this.deviceKey = deviceKey;
		// 读取回调
		this.callback = callback;
		// 读取监听器
		this.listener = listener;
		// 重试策略
		this.retryPolicy = retryPolicy;
		// 配置
		this.config = managerInfo;
		// 绑定映像管理类
		bindManager();
		// 加密秘钥
		this.cipherKey = HexUtil.fromHex(managerInfo.key());
	}

	/**
	 * Starts a ReaderWorker for one attempt against the session's server and blocks on readLock
	 * until notified. The finally then interrupts the worker, releases the reader, copies the
	 * worker's last time and returns its result code, even after an interrupt. Without a reader it
	 * returns -1 at once.
	 */
	private int runConnect(ServerSession session) {
		if (reader == null) {
			return -1;
		}

		ReaderWorker worker = new ReaderWorker(this, reader, session);
		try {
			worker.start();
			synchronized (readLock) {
				readLock.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			worker.interrupt();
			reader.release();
			lastTime = worker.getLastTime();
			return worker.getResultCode();
		}
	}

	// 解析读卡返回的数据帧
	final void handleFrame(Frame frame) {
		// 解密后的数据
		byte[] data;
		// 命令值为-12(即0xF4)时总是解密
		if (frame.getCommand() == -12) {
			data = new AesCipher().decrypt(frame.getBody(), cipherKey);
		} else {
			// 需要授权时解密
			if (config.authorise()) {
				data = new AesCipher().decrypt(frame.getBody(), cipherKey);
			} else {
				data = frame.getBody();
			}
		}
		IdentityCardZ idcard = new IdentityCardZ();
		// 跳过头部 3 个字节，取其后的 256 个字节
		byte[] originalBytes = new byte[256];

		// The frame must hold 3 header bytes plus the 256-byte block, so anything shorter than 259
		// bytes is logged and dropped with no callback.
		if (data == null || data.length < 3 + originalBytes.length) {
			ReaderLog.log("frame data too short: " + (data == null ? 0 : data.length));
			return;
		}
		System.arraycopy(data, 3, originalBytes, 0, 256);

		// 判断 中国移动
		if (this.config.accessAccount().equals("china_mobile")) {
			// 1.转换字符串
			String jsonStr = null;
			try {
				// For this account the whole decrypted buffer is read as UTF-8 JSON, while
				// originalBytes still holds bytes 3 to 258.
				jsonStr = new String(data, "UTF-8");

				// 2.获取json对象
				JSONObject json = new JSONObject(jsonStr);

				idcard.originalString = TextDecoder.decode(data);
				idcard.originalBytes = originalBytes;
				idcard.name = json.getString("name");
				idcard.address = json.getString("address");
				idcard.authority = json.getString("authority");
				idcard.birth = json.getString("birth");
				idcard.photoSize = idcard.formatChineseDate(json.getString("birth"));
				idcard.cardNo = json.getString("cardNo");
				idcard.ethnicity = json.getString("ethnicity");
				idcard.period = json.getString("period");
				// The period text is split on '-' into its start and end parts, which are stored
				// in reserved and photoSignature and reformatted into otherInfo.
				String[] vstr = idcard.period.split("-");
				idcard.reserved = vstr[0];
				idcard.photoSignature = vstr[1];
				idcard.otherInfo = idcard.formatPeriod(idcard.reserved, idcard.photoSignature);
				idcard.sex = json.getString("");
				// period and birth are replaced by the formatted forms computed above.
				idcard.period = idcard.otherInfo;// 格式化
				idcard.birth = idcard.photoSize;// 格式化
				if (idcard.sex.equals("1")) {
					idcard.sex = "";
				} else {
					idcard.sex = "";
				}

				// The picture field holds Base64 text that is decoded into the avatar bytes.
				byte[] photoData = Base64.decode(json.getString("picture"), Base64.DEFAULT);
				idcard.avatar = photoData;
				idcard.dn = json.getString("");
				idcard.photoTag = json.getString("UUID");
				idcard.nfcSignature = json.getString("nfcSignature");
				idcard.timeTag = json.getString("timeTag");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}
		} else {
			// Other accounts decode the 256-byte block with IdCardParser into named fields.
			Map<String, String> resultMap = IdCardParser.parseIdCard(originalBytes, null);
			idcard.originalString = TextDecoder.decode(data);
			idcard.originalBytes = originalBytes;
			idcard.name = resultMap.get("ID_NAME");
			idcard.address = resultMap.get("ID_ADDRESS");
			idcard.authority = resultMap.get("ID_ASSIGN_ORG");
			idcard.birth = resultMap.get("ID_BIRTHDAY");
			idcard.photoSize = idcard.formatChineseDate(resultMap.get("ID_BIRTHDAY"));
			idcard.cardNo = resultMap.get("ID_NUMBER");
			idcard.ethnicity = resultMap.get("ID_NATION_NAME");
			idcard.period = resultMap.get("ID_VALID_FROM") + "-" + resultMap.get("ID_VALID_TO");
			ReaderLog.log(idcard.period);
			idcard.otherInfo = idcard.formatPeriod(resultMap.get("ID_VALID_FROM"), resultMap.get("ID_VALID_TO"));
			idcard.sex = resultMap.get("ID_GENDER_NAME");
			idcard.reserved = resultMap.get("ID_VALID_FROM");
			idcard.photoSignature = resultMap.get("ID_VALID_TO");
			// Bytes 260 and 261 hold the photo length, low byte first, so at least 262 bytes are
			// needed; for example 0x00, 0x04 gives 0 + (4 << 8) = 1024.
			if (data.length < 262) {
				ReaderLog.log("frame data too short: " + data.length);
				return;
			}
			// 获取头像长度
			int idImageLen = (data[260] & 0xff) + ((data[261] & 0xff) << 8);
			Log.d("BTReaderDriver", "len: " + idImageLen);
			// The photo must fit after offset 262; a 1024-byte photo needs data.length of at least
			// 1286.
			if (idImageLen > data.length - 262) {
				ReaderLog.log("invalid avatar length: " + idImageLen + ", data length: " + data.length);
				return;
			}

			byte[] avatar = new byte[idImageLen];
			// 获取头像数据,回调使用
			System.arraycopy(data, 262, avatar, 0, avatar.length);
			idcard.avatar = avatar;
			// 头像之后还有数据时，再跳过 3 个字节读取 16 个字节
			if (data.length > 262 + idImageLen + 3 && data.length >= 262 + idImageLen + 3 + 16) {
				byte[] temp = new byte[16];
				System.arraycopy(data, 262 + idImageLen + 3, temp, 0, temp.length);
				idcard.dn = com.renletro.util.HexUtil.toHex(temp, 0, 0, temp.length);
			}
		}
		// The callback gets the raw 256-byte block, then the avatar, then the full card; with no
		// callback the parsed card is discarded.
		if (callback != null) {
			callback.onOriginalBytes(idcard.originalBytes);
			callback.onAvatar(idcard.avatar);
			ReaderLog.log("idImageLen:" + idcard.avatar.length);
			// 身份证解析
			callback.onCard(idcard);
		}
	}

	/*
	返回当前时间
	 */
	public static String currentDate() {
		// A new formatter is built on each call, so concurrent calls share no formatter state.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.getDefault());
		return simpleDateFormat.format(new java.util.Date());
	}

	// 绑定映像
	private void bindManager() {
		// 校对配置信息，并设置到映射管理类
		this.manager = ReaderManagerService.getInstance().setManagerInfo(this.config);
		if (listener != null) {
			// 监听器状态更新
			listener.onState(0);
			listener.onState(4);
		}
	}

	// 带重试的方式连接读写器
	private int connectWithRetry() {
		// Runs connection attempts until one yields a final code and returns that code. 0, any
		// positive code, -10 and -11 end at once. -8 ends only on the first attempt. Other codes
		// retry while retryPolicy allows it. Returns -1 if the reader is not connected, -10 with
		// no manager or no candidate servers, and -5 if interrupted while waiting.
		ServerSession session;
		// 重置连接
		ConnectionState.current().reset();
		ReaderLog.log("" + ConnectionState.current().describe());

		try {
			checkReaderState();
			if (this.config.accessAccount().equals("unicom_china")) {
				// 初始指令
				initCommands();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("BTReaderDriver", "", e);
			ReaderLog.log(e.getMessage());
			return -1;
		}
		// 服务器连接会话
		session = new ServerSession(listener);
		try {
			// 同步代码块：锁对象必须是同一个引用，否则属于没有同步
			synchronized (resultLock) {
				// Waits for a notify on resultLock only when no manager is bound yet; the null
				// check after the block handles waking without one.
				if (manager == null) {
					// 阻塞调用
					resultLock.wait();
				}
			}

			// 管理服务器为空,直接返回参数错误标识
			if (manager == null)
				return -10;


			List<ReaderServerInfo> s;
			// The candidates start as a copy of serverList, so adding servers below never changes
			// the field.
			if (serverList == null) {
				s = new ArrayList<ReaderServerInfo>();
			} else {
				s = new ArrayList<ReaderServerInfo>(serverList);
			}
			if (manager != null) {
				// 优选服务器不空
				if ((manager.getManagerInfo().host() != null) && !manager.getManagerInfo().host().equals("")) {
					// 如果服务器列表不空
					if ((manager.getServers() != null) && (manager.getServers().size() != 0)) {
						// 列表内使用服务器列表
						s.addAll(new ArrayList<ReaderServerInfo>(manager.getServers()));
					} else {    // 否则使用首选服务器
						// When the manager has no server list, the configured preferred servers
						// are used instead.
						s.addAll(new ArrayList<ReaderServerInfo>(manager.getManagerInfo().preferServers()));
					}
					// 如果服务器列表为0，直接返回-10
					if ((s == null) || (s.size() == 0)) {
						// An empty candidate list is rejected here only when a preferred host is
						// set; otherwise s.get(0) below relies on serverList being non-empty.
						return -10;
					}
				}
			}

			ReaderServerInfo server;

			// connectRetries counts attempts on the current server, seq indexes the candidate list
			// and sequence counts all attempts.
			int connectRetries = 0;
			boolean firstConnect = true;
			int seq = 0;
			int sequence = 0;
			while (true) {
				// 第一次连接使用第一个服务器
				if (sequence == 0) {
					session.setServer(s.get(0));
				} else if (connectRetries >= 2) {
					// 重复连接两次后,启用新的备用服务器
					++seq;
					ReaderLog.log("" + session.getServer() + "] 已经连续 2 次失败，切换到下一个服务器");
					Log.d("BTReaderDriver", "" + session.getServer() + "] 已经连续 2 次失败，切换到下一个服务器");

					// 获取下一个服务器,跳过优先级为最大值的服务器
					server = s.get(seq % s.size());
					// Servers marked Integer.MAX_VALUE by updatePriority are skipped. For example,
					// with three servers and index 1 marked, seq moves from 1 to 2. Running past
					// the end sets resultCode to -10 and breaks out with the last server examined.
					while (server.priority() == Integer.MAX_VALUE) {
						++seq;
						// 已没有可选的服务器
						if (seq >= s.size()) {
							resultCode = -10;
							break;
						}
						//使用新服务器
						server = s.get(seq);
					}
					// 设置新的服务器,此服务器将用来进行新的连接
					session.setServer(server);
					// 重置当前服务器的连接次数
					connectRetries = 0;
				}

				// 每次连接前暂停 50 毫秒
				try {
					// A 50 ms pause comes before every attempt, including the first.
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
				// 调用连接服务器接口,并设置连接结果为返回值resultCode
				ReaderLog.log("" + session.getServer() + "");
				ReaderLog.log("" + (sequence + 1) + "");
				resultCode = runConnect(session);
				// 连接次数累加
				sequence++;
				// 当前服务器的连续尝试次数累加
				connectRetries++;
				// 第一次连接结果为 -8 时直接返回
				if (firstConnect && (resultCode == -8)) {
					// A -8 on a later attempt falls through to the retry policy instead.
					return resultCode;
				} else if ((resultCode == -10) || (resultCode == -11) || (resultCode > 0)) {
					return resultCode;
				} else if (resultCode == 0) {
					return resultCode;
				} else { // 重试策略 如果需要执行下一次重试则返回true
					// shouldRetry receives the number of the next attempt: after the first attempt
					// sequence is 1, so the policy is asked about attempt 2.
					if ((retryPolicy != null) && retryPolicy.shouldRetry(sequence + 1)) {
						//运行重试
						firstConnect = false;
					} else {   // 返回连接结果
						return resultCode;
					}
				}
			}

		} catch (InterruptedException e) {    // 如果等待过程中线程被打断，则会进入到这里
			e.printStackTrace();
			Log.e("BTReaderDriver", "", e);
			ReaderLog.log(e.getMessage());
		} finally {
			// Closes the server session on every exit, including the early returns above.
			session.close();
		}
		// Reached only after an interrupt during the wait on resultLock.
		return -5;
	}

	/**
	 * Throws IOException unless a reader session exists and reports state 3, the only state
	 * accepted here.
	 */
	private void checkReaderState() throws IOException {
		// 如果不为空且为连接状态,直接返回
		if (reader == null || (reader.getState() != 3)) {
			if (reader != null) {
				ReaderLog.log("reader state: " + reader.getState());
			} else {
				ReaderLog.log("reader null");
			}
			throw new IOException("");
		}
	}

	// 初始赋值
	private void initCommands() {
		// Sets fixed command parameters, then derives the serial, device key and session key. Any
		// Throwable is printed, and the settings after the failing step are skipped.
		try {
			ReaderCommands.setMode((byte) 1);
			ReaderCommands.setSlot((byte) 1);
			ReaderCommands.setFlags((byte) 0);
			ReaderCommands.setOption((byte) 1);
			ReaderCommands.setLevel((byte) 6);
			// 读写器序列号16进制
			String hs = readSerial();
			// 设置序列号
			ReaderCommands.setSerial(HexUtil.fromHex(hs));
			// 如果长度是奇数
			String k = (deviceKey.length() % 2) != 0 ? (deviceKey + "") : deviceKey;
			// 设置设备key
			ReaderCommands.setDeviceKey(HexUtil.fromHex(k));
			// 会话KEY
			ReaderCommands.setSessionKey(HexUtil.fromHex(hs + currentDate()));

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 连接读写器
	 *
	 * @param deviceId
	 */
	public int connectReader(String deviceId) {
		// 如果空
		if (reader == null) {
			// 蓝牙设备绑定，连接等操作对象
			reader = new ReaderSession(listener);
		} else {
			// An existing session is closed first, ignoring its errors, so each call connects
			// through a fresh ReaderSession.
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			reader = new ReaderSession(listener);
		}
		return reader.connect(deviceId);
	}

	// 设置服务器列表
	public void setServers(List servers) {
		// 设置管理中的服务器
		this.manager.setServers(servers);
	}

	/**
	 * 停止读卡
	 */
	public void stop() {
		if (reader != null) {
			reader.close();
		}
		// readCard() clears this flag again at its start.
		stopped = true;
	}

	public String readSerial() throws IOException {
		// 检查蓝牙读写器连接状态
		checkReaderState();
		// 串号16字节
		byte[] serial = new byte[16];
		// 读取串号
		Frame frame = reader.send(new Frame().setCommand((byte) 0x28).setSubcommand((byte) 0x00).setChecksum((byte) 0x28));
		// No reply gives a null serial.
		if (frame == null) {
			return null;
		}
		byte[] body = frame.getBody();
		// Ten body bytes fill positions 6 to 15 of the 16-byte serial, and the first six stay
		// zero; the body must therefore have at least 10 bytes.
		System.arraycopy(body, 0, serial, 6, 10);
		return HexUtil.toSpacedHex(serial, 0, 0, serial.length);
	}

	// 读卡
	public int readCard(long timeout) throws IOException {
		// 设置状态
		this.stopped = false;
		// 激活状态
		ReaderManagerService.getInstance().setEnabled(true);
		// 创建锁对象
		final Object waitLock = new Object();
		// The array lets the anonymous thread hand back its result. Slot 0 starts at -7 and is
		// returned as is if the worker has not finished when the wait ends.
		final int[] resultHolder = new int[]{-7, 0};
		// The caller holds waitLock from before start() until wait() releases it, so the worker's
		// notify cannot arrive before the wait begins.
		synchronized (waitLock) {
			this.lastTime = -1;
			// 创建线程
			Thread worker = new Thread() {

				@Override
				public void run() {
					// A null callback throws at onFinished, but the exception is caught and the
					// notify below still runs.
					try {
						// 连接读写器
						resultHolder[0] = connectWithRetry();
						// 回调完成
						callback.onFinished(lastTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// 加锁
						synchronized (waitLock) {
							// 通知解锁
							waitLock.notify();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			//  开始线程
			worker.start();
			// wait(timeout) returns on notify or after timeout ms, and with 0 it waits until
			// notified; after a timeout the worker keeps running.
			try {
				// 超时阻塞
				waitLock.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// 停用
		ReaderManagerService.getInstance().setEnabled(false);
		return resultHolder[0];
	}
}
