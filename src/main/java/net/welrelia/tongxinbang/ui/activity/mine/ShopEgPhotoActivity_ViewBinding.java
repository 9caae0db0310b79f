/*
 * Binds ShopEgPhotoActivity's image field to the view with id image inside source, and fails at
 * bind time if that view is missing or is not an ImageView. unbind clears the field once and
 * throws if it is called again.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ShopEgPhotoActivity_ViewBinding implements Unbinder {
  private ShopEgPhotoActivity target;

  @UiThread
  public ShopEgPhotoActivity_ViewBinding(ShopEgPhotoActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEgPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
