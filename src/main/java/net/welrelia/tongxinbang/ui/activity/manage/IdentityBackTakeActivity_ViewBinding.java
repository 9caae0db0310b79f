/*
 * Binds IdentityBackTakeActivity's camera SurfaceView and shutter ImageView into the activity's
 * fields. No click handlers are attached here, because the activity sets the shutter listener
 * itself in onCreate. unbind nulls both fields and throws if it runs a second time.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class IdentityBackTakeActivity_ViewBinding implements Unbinder {
  private IdentityBackTakeActivity target;

  @UiThread
  public IdentityBackTakeActivity_ViewBinding(IdentityBackTakeActivity target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.identity_back_CameraView, "field 'mCameraView'", SurfaceView.class);
    target.identity_back_takePhoto = Utils.findRequiredViewAsType(source, R.id.identity_back_takePhoto, "field 'identity_back_takePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityBackTakeActivity target = this.target;
    // this.target is nulled just below, so a repeated unbind reaches this check and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.identity_back_takePhoto = null;
  }
}
