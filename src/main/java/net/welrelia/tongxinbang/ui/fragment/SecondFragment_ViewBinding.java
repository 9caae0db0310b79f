/*
 * Connects SecondFragment's two EmptyRecyclerView fields to the views with matching ids in the
 * inflated layout and clears them on unbind. unbind may run only once: a second call finds the
 * stored fragment null and throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment fragment;

  @UiThread
  public SecondFragment_ViewBinding(SecondFragment fragment, View source) {
    this.fragment = fragment;

    // Throws if the id is missing from the layout or the view is not an EmptyRecyclerView; the
    // text names the field in that error.
    fragment.secondTopList = Utils.findRequiredViewAsType(source, R.id.second_top_list, "field 'secondTopList'", EmptyRecyclerView.class);
    fragment.secondMiddleList = Utils.findRequiredViewAsType(source, R.id.second_middle_list, "field 'secondMiddleList'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.secondTopList = null;
    fragment.secondMiddleList = null;
  }
}
