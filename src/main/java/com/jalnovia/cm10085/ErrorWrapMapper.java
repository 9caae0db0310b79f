package com.jalnovia.cm10085;

import com.melrirex.result.core.g_2;
import com.melrirex.result.core.v;

/**
 * It is stateless, so one instance is shared. Input must be a Throwable.
 */
final
class ErrorWrapMapper
    implements g_2 {
  private static final ErrorWrapMapper INSTANCE = new ErrorWrapMapper();

  private ErrorWrapMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object C(Object l) {
    return v.f((Throwable) l);
  }
}
