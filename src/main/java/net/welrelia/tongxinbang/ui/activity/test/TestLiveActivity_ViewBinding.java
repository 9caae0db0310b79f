/*
 * Connects the live_detect2_pass view of a TestLiveActivity layout to its onClick method through a
 * debouncing click listener. unbind detaches that listener and drops both references. The
 * constructor needs the inflated view, because findRequiredView throws when the id is missing.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TestLiveActivity_ViewBinding implements Unbinder {
  private TestLiveActivity target;

  private View passView;

  @UiThread
  public TestLiveActivity_ViewBinding(final TestLiveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.live_detect2_pass, "method 'onClick'");
    passView = view;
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
    // The first unbind clears target, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    passView.setOnClickListener(null);
    passView = null;
  }
}
