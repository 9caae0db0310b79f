/*
 * Binds FilterDialog's grid view by id and routes its confirm button to onViewClicked. The click
 * goes through a debouncing listener that ignores rapid repeat taps. unbind clears the field and
 * removes the listener; enterView is kept only for that purpose. Calling unbind twice throws
 * IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class FilterDialog_ViewBinding implements Unbinder {
  private FilterDialog target;

  private View enterView;

  @UiThread
  public FilterDialog_ViewBinding(final FilterDialog target, View source) {
    this.target = target;

    View view;
    target.dialog_filter_list = Utils.findRequiredViewAsType(source, R.id.dialog_filter_list, "field 'dialog_filter_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dialog_filter_enter, "method 'onViewClicked'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_filter_list = null;

    enterView.setOnClickListener(null);
    enterView = null;
  }
}
