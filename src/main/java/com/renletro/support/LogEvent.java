package com.renletro.support;

public class LogEvent {

  /**
   * 日志事件的标签
   */
  private String tag = "";

  /**
   * 日志级别
   */
  private int level;

  /**
   * 事件创建时间
   */
  private long timestamp = System.currentTimeMillis();

  /**
   * 输出的内容，为一个对象或数组的值
   */
  private Object payload;

  /**
   * 附带的异常
   */
  private Throwable throwable;

  LogEvent() {
    super();
  }

  /**
   * @param payload
   *          the payload to set
   */
  public LogEvent setPayload(Object payload) {
    this.payload = payload;

    return this;
  }

  /**
   * @return the tag
   */
  public String getTag() {
    return tag;
  }

  /**
   * @param level
   *          the level to set
   */
  public LogEvent setLevel(int level) {
    this.level = level;

    return this;
  }

  /**
   * @param tag
   *          the tag to set
   */
  public LogEvent setTag(String tag) {
    this.tag = tag;

    return this;
  }

  /**
   * @return the timestamp
   */
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * @return the payload
   */
  public Object getPayload() {
    return payload;
  }

  /**
   * @param throwable
   *          the throwable to set
   */
  public LogEvent setThrowable(Throwable throwable) {
    this.throwable = throwable;
    return this;
  }

  /**
   * @return the throwable
   */
  public Throwable getThrowable() {
    return throwable;
  }
}
