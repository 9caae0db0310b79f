/*
 * Forwards each error given to this Consumer to SelectMarketFragment.showError. The cast means any
 * value that is not a Throwable raises ClassCastException; instances come only from create.
 */
package com.jalnovia.cm10085.kaihu.step3;

import com.melrirex.result.core.Consumer;

final class SelectMarketFragmentErrorConsumer implements Consumer {
  private final SelectMarketFragment mFragment;

  private SelectMarketFragmentErrorConsumer(SelectMarketFragment fragment) {
    mFragment = fragment;
  }

  @Override
  public void accept(Object error) {
    mFragment.showError((Throwable) error);
  }

  public static Consumer create(SelectMarketFragment fragment) {
    return new SelectMarketFragmentErrorConsumer(fragment);
  }
}
