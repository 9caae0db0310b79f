package com.jalnovia.cm10085;

import com.melrirex.result.core.q;

/**
 * It holds no state, so one shared instance serves every caller. Input must be a Throwable.
 */
final
class HomeActivityErrorHandler
    implements q {
  private static final HomeActivityErrorHandler INSTANCE = new HomeActivityErrorHandler();

  private HomeActivityErrorHandler() {
  }

  public static q getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object t) {
    HomeActivity.showErrorToast((Throwable) t);
  }
}
