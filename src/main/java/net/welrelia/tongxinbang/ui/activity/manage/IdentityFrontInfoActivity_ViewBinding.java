/*
 * Connects IdentityFrontInfoActivity's portrait ImageView, row container and readme TextView, and
 * routes retry and next to its single onClick(View). unbind nulls the three fields and removes
 * both listeners. It throws if called again after the bindings have been cleared.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class IdentityFrontInfoActivity_ViewBinding implements Unbinder {
  private IdentityFrontInfoActivity target;

  private View retryView;

  private View nextView;

  @UiThread
  public IdentityFrontInfoActivity_ViewBinding(final IdentityFrontInfoActivity target, View source) {
    this.target = target;

    View view;
    // These fields must be bound before onCreate runs initInfoRows and showIdentity, which use
    // them directly.
    target.identity_front_info_head = Utils.findRequiredViewAsType(source, R.id.identity_front_info_head, "field 'identity_front_info_head'", ImageView.class);
    target.identity_front_info = Utils.findRequiredViewAsType(source, R.id.identity_front_info, "field 'identity_front_info'", LinearLayout.class);
    target.identity_front_info_readme = Utils.findRequiredViewAsType(source, R.id.identity_front_info_readme, "field 'identity_front_info_readme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_front_info_retry, "method 'onClick'");
    retryView = view;
    // Both buttons share the activity's onClick, which switches on the view id to choose cancel or
    // confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_front_info_next, "method 'onClick'");
    nextView = view;
    // The debouncing listener ignores rapid repeat taps on next.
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
    IdentityFrontInfoActivity target = this.target;
    // The target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identity_front_info_head = null;
    target.identity_front_info = null;
    target.identity_front_info_readme = null;

    // Clearing the listeners releases their captured references to the activity.
    retryView.setOnClickListener(null);
    retryView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
