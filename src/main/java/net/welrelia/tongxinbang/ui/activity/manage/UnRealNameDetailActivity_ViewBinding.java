/*
 * Binds the activity's list view from the layout and clears it again on unbind. The constructor
 * fills target.unRealNameDetailList from source, and unbind nulls both that field and the
 * binding's own reference to the activity.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class UnRealNameDetailActivity_ViewBinding implements Unbinder {
  private UnRealNameDetailActivity target;

  @UiThread
  public UnRealNameDetailActivity_ViewBinding(UnRealNameDetailActivity target, View source) {
    this.target = target;

    target.unRealNameDetailList = Utils.findRequiredViewAsType(source, R.id.unRealName_detail_list, "field 'unRealNameDetailList'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnRealNameDetailActivity target = this.target;
    // A second unbind call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unRealNameDetailList = null;
  }
}
