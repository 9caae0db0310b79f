/*
 * Connects the eleven step views of RealNameWaitActivity to its fields and clears them again. The
 * constructor looks up each id inside source and fails, naming the quoted field, when a view is
 * absent. unbind nulls every field and may run only once.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class RealNameWaitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private RealNameWaitActivity target;

  @UiThread
  public RealNameWaitActivity_ViewBinding(RealNameWaitActivity target, View source) {
    this.target = target;

    // The AsType form also casts the found view, so a layout element of another type fails here.
    target.realName_wait_iv_1 = Utils.findRequiredViewAsType(source, R.id.realName_wait_iv_1, "field 'realName_wait_iv_1'", ImageView.class);
    target.realName_wait_iv_2 = Utils.findRequiredViewAsType(source, R.id.realName_wait_iv_2, "field 'realName_wait_iv_2'", ImageView.class);
    target.realName_wait_iv_3 = Utils.findRequiredViewAsType(source, R.id.realName_wait_iv_3, "field 'realName_wait_iv_3'", ImageView.class);
    target.realName_wait_iv_4 = Utils.findRequiredViewAsType(source, R.id.realName_wait_iv_4, "field 'realName_wait_iv_4'", ImageView.class);
    // The connector lines are used only as plain Views, so no cast is needed.
    target.realName_wait_line_1 = Utils.findRequiredView(source, R.id.realName_wait_line_1, "field 'realName_wait_line_1'");
    target.realName_wait_line_2 = Utils.findRequiredView(source, R.id.realName_wait_line_2, "field 'realName_wait_line_2'");
    target.realName_wait_line_3 = Utils.findRequiredView(source, R.id.realName_wait_line_3, "field 'realName_wait_line_3'");
    target.realName_wait_tv_1 = Utils.findRequiredViewAsType(source, R.id.realName_wait_tv_1, "field 'realName_wait_tv_1'", TextView.class);
    target.realName_wait_tv_2 = Utils.findRequiredViewAsType(source, R.id.realName_wait_tv_2, "field 'realName_wait_tv_2'", TextView.class);
    target.realName_wait_tv_3 = Utils.findRequiredViewAsType(source, R.id.realName_wait_tv_3, "field 'realName_wait_tv_3'", TextView.class);
    target.realName_wait_tv_4 = Utils.findRequiredViewAsType(source, R.id.realName_wait_tv_4, "field 'realName_wait_tv_4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameWaitActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets them be collected along with the layout.
    target.realName_wait_iv_1 = null;
    target.realName_wait_iv_2 = null;
    target.realName_wait_iv_3 = null;
    target.realName_wait_iv_4 = null;
    target.realName_wait_line_1 = null;
    target.realName_wait_line_2 = null;
    target.realName_wait_line_3 = null;
    target.realName_wait_tv_1 = null;
    target.realName_wait_tv_2 = null;
    target.realName_wait_tv_3 = null;
    target.realName_wait_tv_4 = null;
  }
}
