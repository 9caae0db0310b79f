/*
 * Connects a SettingsActivity to its inflated layout. The constructor looks up two views into the
 * activity's fields and attaches a debouncing click listener to five setting rows. Each listener
 * forwards the clicked view to the activity's single onViewClicked method, so that method has to
 * branch on the view id. Each lookup is required, so binding fails at once if an id is missing
 * from source. unbind undoes this exactly once: it drops the target, nulls the two fields,
 * detaches every listener and releases the held rows, and a second call throws.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * The row is held here so that unbind can detach its listener. Only settings_item_2 is also
   * stored on the activity; the other four rows are kept only in these fields.
   */
  private View viewSettingsItem2;

  private View viewSettingsItem1;

  private View viewSettingsItem3;

  private View viewSettingsItem4;

  private View viewSettingsItem5;

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.settings_item_5_1 = Utils.findRequiredViewAsType(source, R.id.settings_item_5_1, "field 'settings_item_5_1'", TextView.class);
    // This view is both a bound field and a click source, so it is looked up once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.settings_item_2, "field 'settings_item_2' and method 'onViewClicked'");
    target.settings_item_2 = Utils.castView(view, R.id.settings_item_2, "field 'settings_item_2'", LinearLayout.class);
    viewSettingsItem2 = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_1, "method 'onViewClicked'");
    viewSettingsItem1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_3, "method 'onViewClicked'");
    viewSettingsItem3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_4, "method 'onViewClicked'");
    viewSettingsItem4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_item_5, "method 'onViewClicked'");
    viewSettingsItem5 = view;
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
    SettingsActivity target = this.target;
    // target is cleared first, which makes unbind one-shot: a repeated call finds null and throws
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settings_item_5_1 = null;
    target.settings_item_2 = null;

    viewSettingsItem2.setOnClickListener(null);
    viewSettingsItem2 = null;
    viewSettingsItem1.setOnClickListener(null);
    viewSettingsItem1 = null;
    viewSettingsItem3.setOnClickListener(null);
    viewSettingsItem3 = null;
    viewSettingsItem4.setOnClickListener(null);
    viewSettingsItem4 = null;
    viewSettingsItem5.setOnClickListener(null);
    viewSettingsItem5 = null;
  }
}
