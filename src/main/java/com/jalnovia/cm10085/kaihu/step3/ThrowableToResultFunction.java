package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.g_2;
import com.melrirex.result.core.v;

/**
 * It holds no state, so one shared instance serves every caller.
 */
final class ThrowableToResultFunction implements g_2 {
  private static final ThrowableToResultFunction INSTANCE = new ThrowableToResultFunction();

  private ThrowableToResultFunction() {
  }

  @Override
  public Object C(Object error) {
    return v.f((Throwable) error);
  }

  public static g_2 getInstance() {
    return INSTANCE;
  }
}
