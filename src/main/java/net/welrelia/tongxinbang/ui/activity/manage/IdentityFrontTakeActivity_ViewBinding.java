/*
 * Connects IdentityFrontTakeActivity's camera SurfaceView and shutter ImageView fields. No click
 * binding is made here; the shutter listener is attached in onCreate. unbind nulls both fields and
 * throws if called a second time.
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

public class IdentityFrontTakeActivity_ViewBinding implements Unbinder {
  private IdentityFrontTakeActivity target;

  @UiThread
  public IdentityFrontTakeActivity_ViewBinding(IdentityFrontTakeActivity target, View source) {
    this.target = target;

    // mCameraView must be bound before onCreate calls getHolder on it.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.identity_front_CameraView, "field 'mCameraView'", SurfaceView.class);
    target.identity_front_takePhoto = Utils.findRequiredViewAsType(source, R.id.identity_front_takePhoto, "field 'identity_front_takePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityFrontTakeActivity target = this.target;
    // The target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.identity_front_takePhoto = null;
  }
}
