/*
 * Looks up seven views in a TestRealNameActivity layout by id and assigns each to the activity's
 * field after checking its type. The seven are a SurfaceView, three ImageViews, two TextViews and
 * a Button. No listeners are attached, so unbind has only fields to clear, and it may run only
 * once.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TestRealNameActivity_ViewBinding implements Unbinder {
  private TestRealNameActivity target;

  @UiThread
  public TestRealNameActivity_ViewBinding(TestRealNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated layout or its view has a
    // different type, so the layout must hold all seven ids with these widget types. The
    // description string names the field in that error.
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.take_photo_CameraView, "field 'mCameraView'", SurfaceView.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", ImageView.class);
    target.take_photo_ImageView = Utils.findRequiredViewAsType(source, R.id.take_photo_ImageView, "field 'take_photo_ImageView'", ImageView.class);
    target.take_photo_head1 = Utils.findRequiredViewAsType(source, R.id.take_photo_head1, "field 'take_photo_head1'", ImageView.class);
    target.take_photo_readme = Utils.findRequiredViewAsType(source, R.id.take_photo_readme, "field 'take_photo_readme'", TextView.class);
    target.take_photo_retry = Utils.findRequiredViewAsType(source, R.id.take_photo_retry, "field 'take_photo_retry'", Button.class);
    target.take_photo_error_readme = Utils.findRequiredViewAsType(source, R.id.take_photo_error_readme, "field 'take_photo_error_readme'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is kept in a local so the seven fields can be cleared after this.target is set to
    // null; a second unbind finds null and throws IllegalStateException.
    TestRealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.takePhoto = null;
    target.take_photo_ImageView = null;
    target.take_photo_head1 = null;
    target.take_photo_readme = null;
    target.take_photo_retry = null;
    target.take_photo_error_readme = null;
  }
}
