package com.jalnovia.cm10085;

import com.melrirex.result.core.g_2;
import com.melrirex.result.core.v;

/**
 * It holds no state, so one instance is shared. Input must be a Throwable.
 */
final
class ErrorRethrowMapper
    implements g_2 {
  private static final ErrorRethrowMapper INSTANCE = new ErrorRethrowMapper();

  private ErrorRethrowMapper() {
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object C(Object l) {
    return v.f((Throwable) l);
  }
}
