/*
 * Runs one receive-and-dispatch step: it reads a packet through the helper's network client,
 * unwraps it into a record with a TLV map, and writes the outcome back into the shared helper
 * (statusCode, phase, sessionId, sendLength, responseBuffer, identityCard, resultCode). A nonzero
 * status in unit 0201 ends in an error and phase 4, and record key/value 01/01 moves to phase 2.
 * Otherwise the payload from 0102 or 0101, possibly reassembled across 0203 segments, is
 * dispatched by its byte 1. Module 2 payloads are framed and forwarded to the connected reader,
 * and module 4 payloads fill identityCard, send a session frame and close the helper.
 */
package com.pelvobex.SYDReader;

import com.pelvobex.secure.SecureWrapper;

final class ResponseHandler
implements Runnable {
	/**
	 * All state this step reads and writes lives on the helper, so the result of one run shapes
	 * the next.
	 */
	final SYDReaderHelper helper;

	ResponseHandler(final SYDReaderHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void run() {
		try {
			final byte[] response = new byte[4096];
			// A negative length makes the next allocation throw, and the outer catch then maps it
			// to -6.
			final int responseLength = this.helper.networkClient.readPacket(response);
			final byte[] responseData = new byte[responseLength];
			System.arraycopy(response, 0, responseData, 0, responseLength);
			final ReaderRecord readerRecord = SecureWrapper.unwrap(responseData);
			final TlvMap tlvMap = readerRecord.getTlvMap();
			if (!tlvMap.hasKey("0201")) {
				this.helper.setError(-7, false);
				Log2.error("0201(0)", "缺少必要的回应单元");
				this.helper.phase = 4;
				return;
			}
			final byte[] value0201 = tlvMap.getValue("0201");
			// Status is the first four bytes of 0201. A unit shorter than four bytes throws here,
			// and the outer catch sets -6.
			this.helper.statusCode = BluetoothLogger.toInt(new byte[] { value0201[0], value0201[1], value0201[2], value0201[3] });
			if (this.helper.statusCode != 0) {
				// A failure with no message text picks its error by progress: a maxProgress of 90
				// gives -5, and 50 gives -12.
				if (value0201.length <= 4) {
					if (this.helper.maxProgress >= 82) {
						this.helper.setError(-5, false);
					} else {
						this.helper.setError(-12, false);
					}
					this.helper.phase = 4;
					return;
				}
				try {
					// Byte 4 is an unsigned message length (0x80 gives 128, not -128), and the GBK
					// text starts at byte 5. If that length runs past the unit, arraycopy throws,
					// but the inner catch still sets -7 and phase 4.
					final byte[] value0201_2 = new byte[value0201[4] & 0xFF];
					System.arraycopy(value0201, 5, value0201_2, 0, value0201_2.length);
					Log2.error("0201(1)", new String(value0201_2, "GBK"));
					this.helper.setError(-7, false);
				}
				catch (Exception ex) {
					this.helper.setError(-7, false);
					Log2.error("0201(2)", "交易失败,未知失败信息" + ex.getMessage());
					ex.printStackTrace();
				}
				this.helper.phase = 4;
			} else {
				// Key "00" with value "11" falls through, so the run ends with no state change.
				if (!readerRecord.getKey().equals("00") || !readerRecord.getValue().equals("11")) {
					// The session id is stored first so that the module 4 branch can later build
					// its session frame from it.
					this.helper.sessionId = readerRecord.getComment();
					if (readerRecord.getKey().equals("01") && readerRecord.getValue().equals("01")) {
						SYDReaderHelper.readState = 2;
						this.helper.phase = 2;
						Log2.info("", "预占成功");
						return;
					}
					if (!tlvMap.hasKey("0102") && !tlvMap.hasKey("0101")) {
						this.helper.setError(-5, false);
						Log2.info("", "平台返回命令非法");
						return;
					}
					byte[] value0201_3;
					// When both are present, 0102 is preferred over 0101.
					if (tlvMap.hasKey("0102")) {
						value0201_3 = tlvMap.getValue("0102");
					} else {
						value0201_3 = tlvMap.getValue("0101");
					}
					int length = value0201_3.length;
					final byte[] array = new byte[4096];
					if (length > array.length) {
						this.helper.setError(-5, false);
						Log2.info("", "平台返回命令非法");
						return;
					}
					System.arraycopy(value0201_3, 0, array, 0, length);
					// segmented payload: collected in responseBuffer until the last segment arrives
					if (tlvMap.hasKey("0203")) {
						// Byte 1 is the segment index and byte 0 the count. For three segments,
						// [3,1] resets the offset, [3,2] appends, and [3,3] appends and delivers
						// the whole buffer. Info shorter than two bytes is ignored, and the
						// payload is handled as a single piece.
						final byte[] segmentInfo = tlvMap.getValue("0203");
						if (segmentInfo.length >= 2) {
							if (segmentInfo[1] == 1) {
								this.helper.sendLength = 0;
							}
							// On rejection sendLength is reset, so reassembly must restart from
							// segment 1.
							if (this.helper.sendLength < 0
									|| this.helper.sendLength + length > this.helper.responseBuffer.length
									|| (segmentInfo[0] == segmentInfo[1] && this.helper.sendLength + length > array.length)) {
								this.helper.sendLength = 0;
								this.helper.setError(-5, false);
								Log2.info("", "平台返回命令非法");
								return;
							}
							if (segmentInfo[0] == segmentInfo[1]) {
								System.arraycopy(array, 0, this.helper.responseBuffer, this.helper.sendLength, length);
								this.helper.sendLength += length;
								System.arraycopy(this.helper.responseBuffer, 0, array, 0, this.helper.sendLength);
								length = this.helper.sendLength;
							} else {
								System.arraycopy(array, 0, this.helper.responseBuffer, this.helper.sendLength, length);
								this.helper.sendLength += length;
								this.helper.startCodeThread();
								// Zero length skips dispatch until the last segment arrives.
								length = 0;
							}
						}
					}
					// Payloads under eight bytes, including held-back segments, are not
					// dispatched.
					if (length >= 8) {
						switch (array[1]) {
						case 2: {
							// The extra 4096 bytes leave room for framing overhead, and n6 is the
							// framed size.
							final byte[] frame = new byte[4096 + length];
							final int n6 = PacketCodec.frame(array, length, frame);
							if (this.helper.connectionType == 2) {
								// A failed send closes the USB or Bluetooth link. The UART send
								// result is not checked.
								if (this.helper.usbHost != null && !this.helper.usbHost.send(frame, 0, n6)) {
									this.helper.setError(-6, false);
									this.helper.usbHost.close();
								}
							} else if (this.helper.connectionType == 1) {
								if (this.helper.bluetoothClient != null && !this.helper.bluetoothClient.sendData(frame, 0, n6)) {
									this.helper.setError(-6, false);
									this.helper.bluetoothClient.disconnect();
								}
							} else if (this.helper.connectionType == 3 && this.helper.uartClient != null) {
								this.helper.uartClient.send(frame, 0, n6);
							}
							break;
						}
						case 4: {
							// Byte 5 is the module status: 1 is an error, 0 is success, and other
							// values leave state unchanged.
							if (array[5] == 1) {
								Log2.error("", "----------模块号04,返回错误----------");
								this.helper.setError(-7, false);
								break;
							}
							if (array[5] == 0) {
								this.helper.reportProgress(95);
								final IdCardInfo cardInfo = IdCardInfo.parse(array);
								this.helper.identityCard.address = cardInfo.address;
								this.helper.identityCard.authority = cardInfo.authority;
								// The avatar is copied into a fresh array so identityCard does not
								// share cardInfo's buffer.
								this.helper.identityCard.avatar = new byte[cardInfo.avatar.length];
								System.arraycopy(cardInfo.avatar, 0, this.helper.identityCard.avatar, 0, cardInfo.avatar.length);
								this.helper.identityCard.birth = this.helper.formatDate(cardInfo.birth);
								this.helper.identityCard.cardNo = cardInfo.cardNo;
								this.helper.identityCard.ethnicity = cardInfo.ethnicity;
								this.helper.identityCard.name = cardInfo.name;
								this.helper.identityCard.period = this.helper.formatValidPeriod(cardInfo.period);
								this.helper.identityCard.sex = cardInfo.sex;
								this.helper.identityCard.cardFlag = 0;
								// Without unit 0106 the card fields stay filled, but the read ends
								// with -5 and resultCode 9.
								if (tlvMap.hasKey("0106")) {
									final byte[] value = tlvMap.getValue("0106");
									final int signatureLength = value.length;
									final byte[] signatureData = new byte[4096];
									if (signatureLength > signatureData.length) {
										this.helper.setError(-5, false);
										this.helper.resultCode = 9;
										Log2.info("", "平台返回命令非法");
										break;
									}
									System.arraycopy(value, 0, signatureData, 0, signatureLength);
									// If parse returns null, the next line throws, and the outer
									// catch sets -6.
									final SignatureInfo signatureInfo = SignatureInfo.parse(signatureData, (short) signatureLength);
									this.helper.identityCard.nfcSignature = signatureInfo.sign;
									this.helper.identityCard.timeTag = signatureInfo.time;
									this.helper.identityCard.signatureUuid = signatureInfo.uuid;
									final byte[] frame = new byte[4096];
									final int frameLength = RequestBuilder.buildSessionFrame(frame, this.helper.sessionId);
									if (this.helper.connectionType == 2) {
										this.helper.usbHost.send(frame, 0, frameLength);
									} else if (this.helper.connectionType == 1) {
										this.helper.bluetoothClient.sendData(frame, 0, frameLength);
									} else if (this.helper.connectionType == 3) {
										Log2.error("GetIdInfoUtil", "当前发送数据为 :");
										BluetoothLogger.dump(frame, frameLength, "GetIdInfoUtil", 'e');
										this.helper.uartClient.send(frame, 0, frameLength);
									}
									this.helper.identityCard.dn = this.helper.readMiniDnId();
									Log2.error("GetIdInfoUtil", "mIdentityCard.dn" + this.helper.identityCard.dn);
									// resultCode 1 is set only on this path, just before the
									// helper is closed.
									this.helper.resultCode = 1;
									this.helper.close();
									break;
								}
								this.helper.setError(-5, false);
								this.helper.resultCode = 9;
								Log2.info("", "平台返回命令非法");
							}
							break;
						}
						default: {
							break;
						}
						}
					}
				}
			}
		}
		catch (Exception ex3) {
			this.helper.setError(-6, false);
			ex3.printStackTrace();
		}
	}
}
