/*
 * Binds IdentityBackConfirmActivity to its layout: the preview ImageView goes into the activity's
 * field, and the retry and next buttons both forward taps to the activity's onClick, which
 * switches on the view id. unbind nulls the field, detaches both listeners, and throws if the
 * bindings were already cleared.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class IdentityBackConfirmActivity_ViewBinding implements Unbinder {
  private IdentityBackConfirmActivity target;

  private View retryButton;

  private View nextButton;

  @UiThread
  public IdentityBackConfirmActivity_ViewBinding(final IdentityBackConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.identity_back_confirm_image = Utils.findRequiredViewAsType(source, R.id.identity_back_confirm_image, "field 'identity_back_confirm_image'", ImageView.class);
    // The description string is used only in the error thrown when the retry view is missing.
    view = Utils.findRequiredView(source, R.id.identity_back_confirm_retry, "method 'onClick'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_back_confirm_next, "method 'onClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityBackConfirmActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identity_back_confirm_image = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
