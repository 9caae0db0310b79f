/*
 * Adapts a log event into a queued record: getName supplies the file prefix, and format builds the
 * line, prints it to standard output and returns it for the file.
 */
package com.renletro.support;

import com.renletro.logging.LogRecord;
import com.renletro.util.ToStringUtil;

import java.util.Date;

/**
 * 格式化日志输入
 */
class LogFormatter implements LogRecord {

  /**
   * 日志级别
   */
  private int level = 3;

  /**
   * 要格式化的日志事件
   */
  private LogEvent event;

  public LogFormatter(LogEvent event, int level) {
    super();
    this.event = event;
    this.level = level;
  }

  @Override
  public String getName() {
    return LogFactory.serviceName;
  }

  @Override
  public String format() {
    Object o = this.event.getPayload();
    final Throwable e1 = this.event.getThrowable();
    String e2, s;

    if (o instanceof byte[]) {
      // Byte payloads become their length followed by a hex dump of at most the first 32 bytes.
      o = "" + ((byte[]) o).length + ")\r\n" + HexUtil.toHex((byte[]) o, 0, 0x20);
    }

    try {
      e2 = ToStringUtil.beanToString(o);
    }
    catch (Exception exp) {
      e2 = String.valueOf(o);
    }

    // substring(9) keeps the digits after the ninth, e.g. the last four of a 13-digit millisecond
    // timestamp.
    s = LogFactory.timeFormat.format(new Date()) + " " + //
        ((level == 0) ? "" : //
            ((level == 1) ? "" : //
                ((level == 2) ? "" : //
                    ((level == 3) ? "" : "")))) + //
        " [" + String.valueOf(this.event.getTimestamp()).substring(9) + "] " + //
        event.getTag() + "\t" + //
        e2 + ((e1 == null) ? "" : "\r\n" + ToStringUtil.stackTraceToString(e1));

    System.out.println(s);

    return s;
  }
}
