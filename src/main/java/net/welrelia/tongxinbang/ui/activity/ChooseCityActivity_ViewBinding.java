/*
 * Looks up ChooseCityActivity's list, its three level labels and its confirm button by resource id
 * and assigns them to the activity's fields. Each lookup fails if the view is absent or is not of
 * the expected type. unbind drops the activity reference before nulling the fields, so a later
 * unbind finds target null and throws IllegalStateException.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    // The activity's fields are assigned directly from here, so they cannot be private.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.chooseAndFinish = Utils.findRequiredViewAsType(source, R.id.chooseAndFinish, "field 'chooseAndFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.province = null;
    target.city = null;
    target.area = null;
    target.chooseAndFinish = null;
  }
}
