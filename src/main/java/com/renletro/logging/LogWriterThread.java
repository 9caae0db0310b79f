/*
 * Drains LogWriter's queue oldest-first, appending each record's formatted line to its dated file
 * under a local logs directory, pausing 50 ms after each write and 200 ms while the queue is
 * empty.
 */
package com.renletro.logging;

import com.renletro.support.LogFactory;

import java.io.File;

class LogWriterThread extends Thread {
  @Override
  public void run() {
    LogFactory.infoEvent("日志文件记录线程已经启动");

    File base = new File("logs");
    // 如果当前目录下没有logs目录，则创建
    if (!base.exists() || base.isFile())
      base.mkdirs();

    while (true) {
      try {
        if (LogWriter.queue.size() > 0) {
          LogRecord record = (LogRecord) LogWriter.queue.remove(0);
          LogWriter.appendLine(LogWriter.dailyLogFile(base, record.getName()), record.format());
          sleep(50);
        } else
          sleep(200);
      } catch (Exception e) {
      }
    }
  }
}
