/*
 * Connects ShopMsgActivity's bound view fields to its layout. The constructor looks up each view
 * id under source and assigns it to the matching field; findRequiredViewAsType throws if a view is
 * absent or of the wrong type, naming the field. unbind later nulls all eight fields.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import net.welrelia.tongxinbang.R;

public class ShopMsgActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private ShopMsgActivity target;

  @UiThread
  public ShopMsgActivity_ViewBinding(ShopMsgActivity target, View source) {
    this.target = target;

    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.selectProvince = Utils.findRequiredViewAsType(source, R.id.selectProvince, "field 'selectProvince'", LinearLayout.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.address1, "field 'address1'", TextView.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.address2, "field 'address2'", EditText.class);
    target.uCode = Utils.findRequiredViewAsType(source, R.id.uCode, "field 'uCode'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", EditText.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMsgActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call is detected by the check above.
    this.target = null;

    target.bmapView = null;
    target.selectProvince = null;
    target.address1 = null;
    target.address2 = null;
    target.uCode = null;
    target.name = null;
    target.shopName = null;
    target.next = null;
  }
}
