/*
 * Connects CameraActivity to its layout. It assigns the preview container, the progress ring and
 * the tip text, and sends clicks on the shutter and switch buttons to the activity's onClick.
 * unbind reverses this and works only once.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View cameraButtonView;

  private View cameraChangeView;

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    target.mFaceDetectRoundView = Utils.findRequiredViewAsType(source, R.id.camera_round, "field 'mFaceDetectRoundView'", FaceDetectRoundView.class);
    target.mTipsTopView = Utils.findRequiredViewAsType(source, R.id.camera_top_tips, "field 'mTipsTopView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_button, "method 'onClick'");
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_change, "method 'onClick'");
    cameraChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.camera_preview = null;
    target.mFaceDetectRoundView = null;
    target.mTipsTopView = null;

    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    cameraChangeView.setOnClickListener(null);
    cameraChangeView = null;
  }
}
