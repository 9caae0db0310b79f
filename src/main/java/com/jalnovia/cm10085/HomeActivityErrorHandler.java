/*
 * Shared stateless Consumer that casts each value to Throwable and passes it to the static
 * HomeActivity.showErrorToast, so it needs no activity instance.
 */
package com.jalnovia.cm10085;

import com.melrirex.result.core.Consumer;

final
class HomeActivityErrorHandler
    implements Consumer {
  private static final HomeActivityErrorHandler INSTANCE = new HomeActivityErrorHandler();

  private HomeActivityErrorHandler() {
  }

  public static Consumer getInstance() {
    return INSTANCE;
  }

  @Override
  public void accept(Object t) {
    HomeActivity.showErrorToast((Throwable) t);
  }
}
