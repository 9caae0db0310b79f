/*
 * Reports progress 90, opens a new SocketClient to the server and sends one fixed eight-byte
 * request, wrapped by SecureWrapper with the reader id and session id. If the connection fails,
 * error -11 is set with true; any exception sets -11 with false and closes the socket client.
 */
package com.pelvobex.SYDReader;

import com.pelvobex.secure.SecureWrapper;

final class StartupTask
  implements Runnable
{
  final SYDReaderHelper helper;

  StartupTask(SYDReaderHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public final void run() {
      try {
          byte[] tmpbuffer1 = new byte[100];
          byte[] tmpbuffer2 = new byte[512];
          helper.reportProgress(90);
          helper.networkClient = new SocketClient(helper);
          helper.networkClient.setHandler(helper.handler);
          if (!helper.connectToServer()) {
              helper.setError(-11, true);
          } else {
              tmpbuffer1[0] = 0x7E;
              tmpbuffer1[1] = 0x05;
              tmpbuffer1[2] = 0x02;
              tmpbuffer1[3] = 0x00;
              tmpbuffer1[4] = 0x00;
              tmpbuffer1[5] = 0x25;
              tmpbuffer1[6] = (byte) 0xD2;
              tmpbuffer1[7] = 0x7F;
              // wrap is given tmpbuffer1 with length 8 and returns how many bytes of tmpbuffer2
              // are then sent.
              int i2 = SecureWrapper.wrap(tmpbuffer1, 8, SYDReaderHelper.readerId, tmpbuffer2, helper.sessionId, false);
              helper.networkClient.send(tmpbuffer2, 0, i2);
          }
      } catch (Exception e) {
          helper.setError(-11, false);
          helper.networkClient.close();
          e.printStackTrace();
      }
  }
}
