/*
 * Shared stateless ResultMapper that casts each input to Throwable and returns Result.failure of
 * it; any other input type throws ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Result;

final
class ErrorRethrowMapper
    implements ResultMapper {
  private static final ErrorRethrowMapper INSTANCE = new ErrorRethrowMapper();

  private ErrorRethrowMapper() {
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object map(Object l) {
    return Result.failure((Throwable) l);
  }
}
