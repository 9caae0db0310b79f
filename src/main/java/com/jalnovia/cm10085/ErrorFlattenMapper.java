/*
 * Stateless singleton ResultMapper that wraps a Throwable input in a failed Result; an input that
 * is not a Throwable fails the cast with ClassCastException.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Result;

final
class ErrorFlattenMapper
    implements ResultMapper {
  private static final ErrorFlattenMapper INSTANCE = new ErrorFlattenMapper();

  private ErrorFlattenMapper() {
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }

  @Override
  public Object map(Object l) {
    return Result.failure((Throwable) l);
  }
}
