/*
 * Runs on its own thread for one SocketClient. It reads up to 1600 bytes at a time and copies each
 * frame, from a 0x7E byte to the 0x7F that arrives at the expected count, into the client's ring
 * under its write lock. The length is the two little-endian bytes after 0x7E. When a read ends
 * within two bytes of a 0x7E, those bytes wait in headerBuffer for the next read. Each complete
 * frame triggers listener.onPacketReceived, and the loop runs until hasError is set or the stream
 * fails.
 */
package com.pelvobex.SYDReader;

import android.os.SystemClock;

import java.io.EOFException;

final class SocketReceiveThread extends Thread
{
  final SocketClient client;

  SocketReceiveThread(SocketClient client)
  {
    super();
    this.client = client;
  }

  @Override
  public final void run()
  {
      // hasError is cleared here so that a flag left set by an earlier close or error does not
      // stop this loop at once.
      this.client.hasError = false;
      Log2.info("NewSocketClient", "socket接收线程启动成功!");
      byte[] buffer = new byte[1600];
      int j = 0;
      int k = 0;
      // 备注：这样来判断断开情况。
      while (!this.client.hasError){
          try {
              // -1 at end of stream goes to the catch below. 0 keeps polling until hasError is set.
              int m = this.client.inputStream.read(buffer, 0, buffer.length);
              if (m < 0)
              {
                  throw new EOFException();
              }
              if (m <= 0)
              {
                  SystemClock.sleep(1L);
              }
              else
              {
                  BluetoothLogger.dump(buffer, m, "socket接收", 'v');
                  System.out.println("socket 接收" + m);
                  // Completes a header saved from the previous read: its bytes go into the ring
                  // first, and j takes their count so that the frame count carries on across
                  // reads.
                  if(this.client.headerLength > 0){

                      // If the saved bytes and this read still total fewer than 3, the length is
                      // not known yet, so the bytes are only appended.
                      if (this.client.headerLength + m < 3){
                          System.arraycopy(buffer, 0, this.client.headerBuffer, this.client.headerLength, m);
                          this.client.headerLength = this.client.headerLength + m;
                          continue;
                      }else {
                          // With two bytes saved (0x7E and the low length byte), the high byte is
                          // buffer[0]. With one byte saved, the low byte is buffer[0] and the high
                          // byte is buffer[1].
                          if(this.client.headerLength == 2){
                              k = ((0xFF & this.client.headerBuffer[1]) + (buffer[0] << 8));
                          }else{
                              k = ((0xFF & buffer[(2 - this.client.headerLength)]) << 8) + (0xFF & buffer[(1 - this.client.headerLength)]);
                          }
                          for (int n = 0; n < this.client.headerLength; n++)
                          {
                              this.client.rwLock.writeLock().lock();
                              if (this.client.bufferedCount >= this.client.ringBuffer.length)
                              {
                                  Log2.warn("NewSocketClient", "蓝牙接收缓冲溢出!");
                              }
                              else
                              {
                                  this.client.ringBuffer[this.client.writePos++] = this.client.headerBuffer[n];
                                  this.client.writePos %= 4096;
                                  this.client.bufferedCount = (1 + this.client.bufferedCount);
                              }
                              this.client.rwLock.writeLock().unlock();
                          }
                          j = this.client.headerLength;

                          System.out.println("计算出来的包长:" + k);
                          this.client.headerLength = 0;
                      }
                  }

                  // j counts the bytes of the current frame placed in the ring. A 0x7F ends the
                  // frame only when j + 1 equals k + 2, so the frame is k + 2 bytes long including
                  // its markers; for example, with k = 5 the 0x7F must be the 7th byte.
                  for (int i1 = 0; i1 < m; i1++)
                  {
                      // A 0x7E inside an open frame is stored as data. Only when no frame is open
                      // does it start a new one, reading the length from the next two bytes.
                      if (buffer[i1] == 126)
                      {
                          if (!this.client.inPacket)
                          {
                              if (( m > 0) && (m - i1 < 3))
                              {
                                  System.out.println("接收包长小于3字节而且接收到头");
                                  // 备注：（等于0）的意义是：如果之前有头部的缓存的话之前的清空重新拼包。
                                  this.client.headerLength = 0;
                                  System.arraycopy(buffer, i1, this.client.headerBuffer, this.client.headerLength, m - i1);
                                  this.client.headerLength = (m - i1);
                                  this.client.inPacket = true;
                                  break;
                              }
                              k = (0xFF & buffer[(i1 + 2)]) << 8;
                              // 备注：（k）的大小是：
                              /**
                               *  0x7E 0x00 0x00(0)
                               *  0x7E 0x11 0x22(0x2211)
                               */
                              k += (0xFF & buffer[(i1 + 1)]);
                              this.client.inPacket = true;
                              j = 0;
                          }
                      }else if ((buffer[i1] == 127) && (this.client.inPacket) && (k + 2 == j + 1))
                      {
                          // The end byte is stored here. With inPacket now false, the store below
                          // is skipped, so the byte is not written twice.
                          this.client.inPacket = false;
                          this.client.rwLock.writeLock().lock();
                          if (this.client.bufferedCount >= this.client.ringBuffer.length)
                          {
                              Log2.warn("NewSocketClient", "蓝牙接收缓冲溢出!");
                          }
                          else
                          {
                              this.client.ringBuffer[this.client.writePos++] = buffer[i1];
                              this.client.writePos %= 4096;
                              this.client.bufferedCount = (1 + this.client.bufferedCount);
                          }
                          this.client.rwLock.writeLock().unlock();
                          int i4 = j + 1;
                          System.out.println("socket包长度" + i4);
                          // The listener is called on this thread, after the whole frame is in the
                          // ring.
                          this.client.listener.onPacketReceived();
                          j = 0;

                      }

                      if (!this.client.inPacket)
                          continue;
                      this.client.rwLock.writeLock().lock();
                      // When the ring is full, the byte is dropped and a warning is logged, but j
                      // still counts it.
                      if (this.client.bufferedCount >= this.client.ringBuffer.length)
                      {
                          Log2.warn("NewSocketClient", "蓝牙接收缓冲溢出!");
                      }
                      else
                      {
                          this.client.ringBuffer[this.client.writePos++] = buffer[i1];
                          this.client.writePos %= 4096;
                          this.client.bufferedCount = (1 + this.client.bufferedCount);
                      }
                      this.client.rwLock.writeLock().unlock();
                      j++;
                  }
                  SystemClock.sleep(1L);
              }
              continue;
          } catch (Exception e) {
              e.printStackTrace();
              if (this.client.hasError)
              {
                  this.client.hasError = false;
                  Log2.info("NewSocketClient", "服务器接收线程退出!");
              }
              else
              {
                  Log2.info("NewSocketClient", "服务器接收线程发生异常!");
                  this.client.close();
              }
          }
          // The try block ends with continue, so this line is reached only after the catch, and
          // the thread ends. The client is closed unless hasError was already set.
          break;
      }

  }
}
