package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import net.welrelia.tongxinbang.R;

/**
 * Assigns the activity's ui1_tab field from the layout view with id ui1_tab, after checking that
 * it is a SegmentTabLayout, and sets it back to null on unbind. unbind throws if called a second
 * time, because the first call clears the stored target.
 */
public class UITestOneActivity_ViewBinding implements Unbinder {
  private UITestOneActivity target;

  @UiThread
  public UITestOneActivity_ViewBinding(UITestOneActivity target, View source) {
    this.target = target;

    target.ui1_tab = Utils.findRequiredViewAsType(source, R.id.ui1_tab, "field 'ui1_tab'", SegmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UITestOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ui1_tab = null;
  }
}
