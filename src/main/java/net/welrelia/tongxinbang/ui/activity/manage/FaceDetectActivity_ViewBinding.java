/*
 * Wires a FaceDetectActivity to its layout: the constructor looks up three views by id and stores
 * them in the activity's fields. It then hooks two buttons to the activity's single onClick, which
 * must tell them apart by view id. The two button views are kept here only so unbind can detach
 * their listeners. unbind clears everything and may be called just once.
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

public class FaceDetectActivity_ViewBinding implements Unbinder {
  private FaceDetectActivity target;

  private View detectButton;

  private View faceChangeButton;

  @UiThread
  public FaceDetectActivity_ViewBinding(final FaceDetectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.detect_surface_layout, "field 'mFrameLayout'", FrameLayout.class);
    target.mTipsTopView = Utils.findRequiredViewAsType(source, R.id.detect_top_tips, "field 'mTipsTopView'", TextView.class);
    target.mFaceDetectRoundView = Utils.findRequiredViewAsType(source, R.id.detect_face_round, "field 'mFaceDetectRoundView'", FaceDetectRoundView.class);
    view = Utils.findRequiredView(source, R.id.detect_button, "method 'onClick'");
    detectButton = view;
    // The debouncing listener filters rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.detect_face_change, "method 'onClick'");
    faceChangeButton = view;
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
    FaceDetectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mTipsTopView = null;
    target.mFaceDetectRoundView = null;

    detectButton.setOnClickListener(null);
    detectButton = null;
    faceChangeButton.setOnClickListener(null);
    faceChangeButton = null;
  }
}
