/*
 * Connects IdentityFrontConfirmActivity's ImageView field and routes both the retry and next
 * buttons to its single onClick(View), which tells them apart by view id. unbind clears the field
 * and both listeners, and a second call throws.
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

public class IdentityFrontConfirmActivity_ViewBinding implements Unbinder {
  private IdentityFrontConfirmActivity target;

  private View retryView;

  private View nextView;

  @UiThread
  public IdentityFrontConfirmActivity_ViewBinding(final IdentityFrontConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups fail immediately if the layout lacks the id, rather than leaving a null
    // field.
    target.identity_front_confirm_image = Utils.findRequiredViewAsType(source, R.id.identity_front_confirm_image, "field 'identity_front_confirm_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.identity_front_confirm_retry, "method 'onClick'");
    retryView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on next does not start two
    // uploads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_front_confirm_next, "method 'onClick'");
    nextView = view;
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
    IdentityFrontConfirmActivity target = this.target;
    // The target is nulled first, so calling unbind twice reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identity_front_confirm_image = null;

    // Removing the listeners drops their captured references to the activity.
    retryView.setOnClickListener(null);
    retryView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
