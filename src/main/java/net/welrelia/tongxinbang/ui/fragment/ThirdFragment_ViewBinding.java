/*
 * Binds ThirdFragment's three view fields and routes clicks on six layout ids to the fragment's
 * onClick, then undoes both in unbind. Each clickable view is kept in its own field so unbind can
 * remove the listener set on it. unbind may run only once, since a second call finds the fragment
 * null and throws IllegalStateException. The settings icon is bound only as a field here; the
 * fragment sets its click listener itself.
 */
package net.welrelia.tongxinbang.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ThirdFragment_ViewBinding implements Unbinder {
  private ThirdFragment fragment;

  private View mineCell2View;
  private View mineCell3View;
  private View mineCell4View;
  private View ll1View;
  private View ll2View;
  private View ll3View;

  @UiThread
  public ThirdFragment_ViewBinding(final ThirdFragment fragment, View source) {
    this.fragment = fragment;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    // Throws if the id is absent from the layout or the view is not a TextView.
    fragment.mineUsername = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mineUsername'", TextView.class);
    fragment.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    fragment.personInfo_auth = Utils.findRequiredViewAsType(source, R.id.personInfo_auth, "field 'personInfo_auth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_cell_2, "method 'onClick'");
    mineCell2View = view;
    // The debouncing listener drops a click that arrives while a previous click is still being
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_cell_3, "method 'onClick'");
    mineCell3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_cell_4, "method 'onClick'");
    mineCell4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'onClick'");
    ll1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll2, "method 'onClick'");
    ll2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll3, "method 'onClick'");
    ll3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails fast at the check above.
    this.fragment = null;

    fragment.mineUsername = null;
    fragment.setting = null;
    fragment.personInfo_auth = null;

    // Removing each listener drops the views' reference to the fragment, which the anonymous
    // listeners capture.
    mineCell2View.setOnClickListener(null);
    mineCell2View = null;
    mineCell3View.setOnClickListener(null);
    mineCell3View = null;
    mineCell4View.setOnClickListener(null);
    mineCell4View = null;
    ll1View.setOnClickListener(null);
    ll1View = null;
    ll2View.setOnClickListener(null);
    ll2View = null;
    ll3View.setOnClickListener(null);
    ll3View = null;
  }
}
