package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.ResultMapper;
import com.melrirex.result.core.Result;

/**
 * It holds no state, so one shared instance serves every caller.
 */
final class ThrowableToResultFunction implements ResultMapper {
  private static final ThrowableToResultFunction INSTANCE = new ThrowableToResultFunction();

  private ThrowableToResultFunction() {
  }

  @Override
  public Object map(Object error) {
    return Result.failure((Throwable) error);
  }

  public static ResultMapper getInstance() {
    return INSTANCE;
  }
}
