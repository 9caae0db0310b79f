/*
 * Handles one reply from the card reader. It receives a frame over the link picked by
 * helper.connectionType (2, 1 or 3, each with its own timeout), strips it with
 * PacketCodec.unframe, and acts on payload bytes 1 and 2. When byte 1 is 1, the payload is wrapped
 * by SecureWrapper, sent through a new SocketClient, and progress is reported. When bytes 1 and 2
 * are 6 and 1, a zero status byte leads to a request rebuilt by CommandBuilder.encodeRequest and
 * sent to the server, while a nonzero one gives error -4. An exception sets error -11 and closes
 * the socket client.
 */
package com.pelvobex.SYDReader;

import com.pelvobex.secure.SecureWrapper;

final class ReadResponseTask
  implements Runnable
{
  final SYDReaderHelper helper;

  ReadResponseTask(SYDReaderHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void run()
  {
    try
    {
      byte[] tmpbuffer1 = new byte[4096];
      byte[] tmpbuffer2 = new byte[4096];
      int[] tmpbuffer3 = new int[1];
      int  nPacketLen = 0;
      // If connectionType is none of 2, 1 or 3, nPacketLen stays 0, so unframe returns -4 and
      // error -7 is set.
      if (helper.connectionType == 2)
          nPacketLen = helper.usbHost.receive(tmpbuffer2, 6000);
      else if (helper.connectionType == 1) {
          nPacketLen = helper.bluetoothClient.receive(tmpbuffer2, 10000);
          Log2.info("蓝牙数据整理后", "蓝牙数据整理后");
          BluetoothLogger.dump(tmpbuffer2, nPacketLen, "蓝牙数据整理后", 'i');
          if (Log2.debugEnabled)
              System.out.println("蓝牙数据整理后长度" + nPacketLen);
        }
      else if (helper.connectionType == 3)
          nPacketLen = helper.uartClient.receive(tmpbuffer2, 3000);
      int tmpint = PacketCodec.unframe(tmpbuffer2, nPacketLen, tmpbuffer1, tmpbuffer3);
      if(tmpint != 0){
          helper.setError(-7, false);
          return;
      }

      tmpint = tmpbuffer3[0];
      // A payload shorter than 8 bytes is dropped without setting an error.
      if(tmpint<8)
          return;

      switch (tmpbuffer1[1])
      {
        case 1:
         if(true){
                byte[] tmpbuffer4 = new byte[4096];
                // Each forwarded reply creates a new SocketClient, which replaces the one the
                // helper held before.
                helper.networkClient = new SocketClient(this.helper);
                helper.networkClient.setHandler(helper.handler);
             if (!this.helper.connectToServer()) {
                     helper.setError(-11, true);
                     break;
                 }
                tmpint = SecureWrapper.wrap(tmpbuffer1, tmpint, SYDReaderHelper.readerId, tmpbuffer4, helper.sessionId, false);
                Log2.info("GetIdInfoUtil", "透传数据");
                helper.networkClient.send(tmpbuffer4, 0, tmpint);

                // When byte 2 is 5, progress is 82, and on the UART link the UART client is also
                // reset; any other value reports 61.
                if (tmpbuffer1[2] == 5 && helper.connectionType == 3){
                    helper.reportProgress(82);
                    helper.uartClient.reset();
                }else if(tmpbuffer1[2] == 5){
                    helper.reportProgress(82);
                }else{
                    helper.reportProgress(61);
                }
            }
                break;
        case 6:
          helper.reportProgress(41);
          switch(tmpbuffer1[2]){
            case 1:
              // Byte 5 works as a status: zero means the payload has data to forward, and anything
              // else sets resultCode 10 and error -4.
              nPacketLen = tmpbuffer1[5];
              if(true) {
                  byte[] tmpbuffer5 = new byte[2048];
                  if (nPacketLen == 0) {
                      // The forwarded data starts at byte 6 and is tmpint - 9 bytes long, so it
                      // must fit the 2048-byte buffer. For example, a 20-byte payload forwards
                      // bytes 6 to 16, which is 11 bytes.
                      if (tmpint - 9 < 0 || tmpint - 9 > tmpbuffer5.length) {
                          helper.setError(-7, false);
                          break;
                      }
                      helper.networkClient = new SocketClient(helper);
                      this.helper.networkClient.setHandler(helper.handler);
                      if (!helper.connectToServer()) {
                          helper.setError(-11, true);
                          break;
                      }
                      System.arraycopy(tmpbuffer1, 6, tmpbuffer5, 0, tmpint - 9);
                      Log2.warn("GetIdInfoUtil", "寻卡获取到的数据为 :");
                      BluetoothLogger.dump(tmpbuffer5, tmpint - 9, "GetIdInfoUtil", 'e');
                      byte[] tmpbuffer6 = new byte[4096];
                      // 备注：tmpint - 9是长度。
                      tmpint -= 9;
                      int i = CommandBuilder.encodeRequest(tmpint, tmpbuffer5, tmpbuffer6, helper.sessionId);
                      if (i >= 8) {
                          Log2.warn("GetIdInfoUtil", "qqq当前组包的获取身份证信息数据为 :");
                          BluetoothLogger.dump(tmpbuffer6, i, "GetIdInfoUtil", 'e');
                      } else {
                          helper.setError(-7, false);
                      }

                      helper.networkClient.send(tmpbuffer6, 0, i);
                      helper.cancelled = true;
                      break;
                  }

                  helper.resultCode = 10;
                  helper.setError(-4, false);
                  Log2.info("GetIdInfoUtil", "寻卡失败，请放置身份证后重试");
              }
              break;
            case 3:
              Log2.info("GetIdInfoUtil", "关闭天线" + tmpbuffer1[5]);
              break;
          }
          break;
      }

    }
    catch (Exception e)
    {
        helper.setError(-11, false);
        helper.networkClient.close();
        e.printStackTrace();
    }
  }
}
