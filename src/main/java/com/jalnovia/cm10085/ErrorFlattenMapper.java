package com.jalnovia.cm10085;

import com.melrirex.result.core.g_2;
import com.melrirex.result.core.v;

/**
 * No state is kept, so one instance is shared. Input must be a Throwable.
 */
final
class ErrorFlattenMapper
    implements g_2 {
  private static final ErrorFlattenMapper INSTANCE = new ErrorFlattenMapper();

  private ErrorFlattenMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object C(Object l) {
    return v.f((Throwable) l);
  }
}
