/*
 * Binds IdentityBackInfoActivity to its layout: the row container, the readme text and the status
 * text are stored in the activity's fields, and the retry and next buttons forward taps to the
 * activity's onClick. The activity adds its info rows into identity_back_info, so that view must
 * exist in the layout or construction throws. unbind reverses every step and may run only once.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class IdentityBackInfoActivity_ViewBinding implements Unbinder {
  private IdentityBackInfoActivity target;

  private View retryButton;

  private View nextButton;

  @UiThread
  public IdentityBackInfoActivity_ViewBinding(final IdentityBackInfoActivity target, View source) {
    this.target = target;

    View view;
    target.identity_back_info = Utils.findRequiredViewAsType(source, R.id.identity_back_info, "field 'identity_back_info'", LinearLayout.class);
    target.identity_back_info_readme = Utils.findRequiredViewAsType(source, R.id.identity_back_info_readme, "field 'identity_back_info_readme'", TextView.class);
    target.identity_back_info_status = Utils.findRequiredViewAsType(source, R.id.identity_back_info_status, "field 'identity_back_info_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.identity_back_info_retry, "method 'onClick'");
    retryButton = view;
    // Both listeners call the same onClick; the activity tells retry from next by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_back_info_next, "method 'onClick'");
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
    IdentityBackInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identity_back_info = null;
    target.identity_back_info_readme = null;
    target.identity_back_info_status = null;

    // Listeners are detached before the references are dropped, so the buttons no longer reach the
    // activity through the anonymous listeners that capture it.
    retryButton.setOnClickListener(null);
    retryButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
