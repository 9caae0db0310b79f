/*
 * Binds the list activity's two views from the inflated layout into its fields and clears them
 * again on unbind. The constructor looks up each id in the source view and fails if the view is
 * absent or not of the expected type. Call unbind only once; afterwards the activity's view fields
 * are null and a second call throws.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class UnRealNameListActivity_ViewBinding implements Unbinder {
  private UnRealNameListActivity target;

  @UiThread
  public UnRealNameListActivity_ViewBinding(UnRealNameListActivity target, View source) {
    this.target = target;

    target.unRealNameList = Utils.findRequiredViewAsType(source, R.id.unRealName_list, "field 'unRealNameList'", EmptyRecyclerView.class);
    target.unRealNameRefreshLayout = Utils.findRequiredViewAsType(source, R.id.unRealName_RefreshLayout, "field 'unRealNameRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnRealNameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unRealNameList = null;
    target.unRealNameRefreshLayout = null;
  }
}
