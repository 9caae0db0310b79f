/*
 * Sends clicks on the record button to RecorderVideoActivity.onClick, and removes that listener on
 * unbind.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class RecorderVideoActivity_ViewBinding implements Unbinder {
  private RecorderVideoActivity target;

  /**
   * Kept so that unbind can detach the listener set here.
   */
  private View recorderVideoButton;

  @UiThread
  public RecorderVideoActivity_ViewBinding(final RecorderVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recorder_video_button, "method 'onClick'");
    recorderVideoButton = view;
    // The debouncing listener drops clicks that follow one another too closely, so one tap starts
    // one capture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderVideoActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    recorderVideoButton.setOnClickListener(null);
    recorderVideoButton = null;
  }
}
