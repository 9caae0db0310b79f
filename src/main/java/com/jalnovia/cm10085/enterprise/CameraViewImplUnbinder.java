/*
 * Clears the camera presenter's preview, rect and tip views, detaches its one click view's
 * listener and forgets the presenter; repeating unbind throws IllegalStateException.
 */
package com.jalnovia.cm10085.enterprise;

import android.view.View;

import butterknife.Unbinder;

public class CameraViewImplUnbinder<T extends CameraViewImpl> implements Unbinder {
  protected T target;

  private View clickView;

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPreview = null;
    target.mRect = null;
    target.mTip = null;

    clickView.setOnClickListener(null);
    clickView = null;

    target = null;
  }
}
