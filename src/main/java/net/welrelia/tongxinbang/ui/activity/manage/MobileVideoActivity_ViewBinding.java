/*
 * Connects MobileVideoActivity to its layout. The constructor looks up the surface view, the tips
 * text view and the face round view by id and assigns them to the activity's fields. It then
 * routes clicks on the detect button to the activity's onClick through a debouncing listener,
 * which drops rapid repeat clicks. unbind drops all these references and the button's listener; a
 * second call throws, because the activity reference is already null.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;

public class MobileVideoActivity_ViewBinding implements Unbinder {
  private MobileVideoActivity activity;

  private View detectButton;

  @UiThread
  public MobileVideoActivity_ViewBinding(final MobileVideoActivity target, View source) {
    this.activity = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.detect_surface_layout, "field 'surfaceView'", SurfaceView.class);
    target.tipsTopView = Utils.findRequiredViewAsType(source, R.id.detect_top_tips, "field 'tipsTopView'", TextView.class);
    target.faceDetectRoundView = Utils.findRequiredViewAsType(source, R.id.detect_face_round, "field 'faceDetectRoundView'", FaceDetectRoundView.class);
    // The button reference is kept only so unbind can remove its listener.
    detectButton = Utils.findRequiredView(source, R.id.detect_button, "method 'onClick'");
    detectButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileVideoActivity target = this.activity;
    // A null activity means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.surfaceView = null;
    target.tipsTopView = null;
    target.faceDetectRoundView = null;

    detectButton.setOnClickListener(null);
    detectButton = null;
  }
}
