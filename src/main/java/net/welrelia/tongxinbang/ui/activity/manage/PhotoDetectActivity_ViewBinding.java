/*
 * Connects the views and click handling of the photo screen to PhotoDetectActivity. The
 * constructor assigns three view fields and routes taps on the capture button and the camera
 * switch button to the activity's onClick, which tells them apart by view ID. unbind clears the
 * fields and removes both listeners, and may run only once.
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

public class PhotoDetectActivity_ViewBinding implements Unbinder {
  private PhotoDetectActivity activity;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View detectButtonView;
  private View faceChangeButtonView;

  @UiThread
  public PhotoDetectActivity_ViewBinding(final PhotoDetectActivity activity, View view) {
    this.activity = activity;

    activity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.detect_surface_layout, "field 'mFrameLayout'", FrameLayout.class);
    activity.mTipsTopView = Utils.findRequiredViewAsType(view, R.id.detect_top_tips, "field 'mTipsTopView'", TextView.class);
    activity.mFaceDetectRoundView = Utils.findRequiredViewAsType(view, R.id.detect_face_round, "field 'mFaceDetectRoundView'", FaceDetectRoundView.class);
    // Lookup fails with an exception naming onClick if the button is missing from the layout.
    View view2 = Utils.findRequiredView(view, R.id.detect_button, "method 'onClick'");
    detectButtonView = view2;
    // DebouncingOnClickListener ignores rapid repeat taps, on top of the activity's own isClick
    // guard.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.detect_face_change, "method 'onClick'");
    faceChangeButtonView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDetectActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first makes a second unbind throw.
    this.activity = null;

    activity.mFrameLayout = null;
    activity.mTipsTopView = null;
    activity.mFaceDetectRoundView = null;

    // Removing the listeners stops taps from reaching the activity after unbind.
    detectButtonView.setOnClickListener(null);
    detectButtonView = null;
    faceChangeButtonView.setOnClickListener(null);
    faceChangeButtonView = null;
  }
}
