/*
 * Single shared ResultMapper that converts a Throwable into a failed Result through
 * Result.failure; a non-Throwable input throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Result;

final
class ErrorWrapMapper
    implements ResultMapper {
  private static final ErrorWrapMapper INSTANCE = new ErrorWrapMapper();

  private ErrorWrapMapper() {
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object map(Object l) {
    return Result.failure((Throwable) l);
  }
}
