/*
 * Builds log events and queues each one for the file writer at once, wrapped with its level: 0 for
 * info and byte dumps, 3 for errors.
 */
package com.renletro.support;

import com.renletro.logging.LogWriter;

import java.text.SimpleDateFormat;

public class LogFactory {

  /**
   * 日志文件名前缀
   */
  static String serviceName = "Service";

  /**
   * 格式化日志输出的时间
   */
  static SimpleDateFormat timeFormat = new SimpleDateFormat("");

  /**
   * Formatting happens later, when the record is written, so changes made to the returned event
   * before then, such as setTag, show in the line.
   */
  private static void submit(LogEvent event, int level) {
    LogWriter.enqueue(new LogFormatter(event, level));
  }

  /**
   * 将字节数组按照十六进制方式记录
   * 
   * @param data
   * @return
   */
  public static LogEvent bytesEvent(final byte... data) {
    LogEvent event = new LogEvent().setLevel(0).setPayload(data);
    submit(event, 0);

    return event;
  }

  public static LogEvent errorEvent(final String tag, final Throwable exception) {
    LogEvent event = new LogEvent().setLevel(3).setPayload(tag).setThrowable(exception);
    submit(event, 3);

    return event;
  }

  public static LogEvent infoEvent(final String tag) {
    LogEvent event = new LogEvent().setLevel(0).setPayload(tag);
    submit(event, 0);

    return event;
  }
}
