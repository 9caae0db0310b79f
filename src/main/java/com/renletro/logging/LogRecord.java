package com.renletro.logging;

/**
 * One record for the log files: the file it goes to (getName) and its line. A record gives its
 * line either as format() or as getContent(); each defaults to the other.
 */
public interface LogRecord {

  String getName();

  default String format() {
    return getContent();
  }

  default String getContent() {
    return format();
  }
}
