/*
 * Attaches AdActivity's ad image and skip label to its fields by resource id, failing when either
 * view is missing or of the wrong type, and clears those fields again on unbind.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target, View source) {
    this.target = target;

    target.adImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'adImageView'", ImageView.class);
    target.closeThis = Utils.findRequiredViewAsType(source, R.id.closeThis, "field 'closeThis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImageView = null;
    target.closeThis = null;
  }
}
