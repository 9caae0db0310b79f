/*
 * Binds FirstFragment's fields to its layout. Two EmptyRecyclerView fields and a Banner are found
 * by id when the binding is constructed. unbind sets all three back to null and throws
 * IllegalStateException if it is called again.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  @UiThread
  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is of another type, with the quoted field
    // name in the message.
    target.firstService = Utils.findRequiredViewAsType(source, R.id.first_service, "field 'firstService'", EmptyRecyclerView.class);
    target.firstServiceQuery = Utils.findRequiredViewAsType(source, R.id.first_service_query, "field 'firstServiceQuery'", EmptyRecyclerView.class);
    target.first_banner = Utils.findRequiredViewAsType(source, R.id.first_banner, "field 'first_banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstService = null;
    target.firstServiceQuery = null;
    target.first_banner = null;
  }
}
