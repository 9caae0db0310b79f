/*
 * Buffers log records in a shared queue and supplies the file helpers the writer thread uses to
 * drain it, appending each record as one line to a file named from its prefix and the formatted
 * current time.
 */
package com.renletro.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LogWriter {
  /**
   * 待写入的日志记录队列
   */
  static Vector queue = new Vector(200);

  /**
   * 日志文件名中的日期格式
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("");

  /**
   * 日志文件记录线程
   */
  private static LogWriterThread writerThread = null;

  public static void enqueue(LogRecord record) {
    queue.add(record);
  }

  /**
   * 以程序名字加上当前日期确定文件名称
   */
  static File dailyLogFile(File base, String prefix) {
    return new File(base, prefix + "-" + dateFormat.format(new Date(System.currentTimeMillis())) + ".txt");
  }

  /**
   * 将单行按照行的方式，一般是追加到文件中
   */
  static void appendLine(File target, String line) throws IOException {
    if (!target.exists() || target.isDirectory())
      target.createNewFile();

    // Append mode keeps earlier lines, and closing on each call releases the file every time.
    PrintWriter pw = new PrintWriter(new FileOutputStream(target, true));
    pw.println(line);
    pw.flush();
    pw.close();
  }
}
