/*
 * Fills the store activity's browser field from the layout and releases it on unbind. Construction
 * needs a source view that holds this id as a YouzanBrowser. unbind clears the stored target
 * first, so a second call throws instead of touching the activity again.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youzan.androidsdk.basic.YouzanBrowser;

import net.welrelia.tongxinbang.R;

public class YouZanActivity_ViewBinding implements Unbinder {
  private YouZanActivity target;

  @UiThread
  public YouZanActivity_ViewBinding(YouZanActivity target, View source) {
    this.target = target;

    target.youzanBrowser = Utils.findRequiredViewAsType(source, R.id.youzanBrowser, "field 'youzanBrowser'", YouzanBrowser.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouZanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youzanBrowser = null;
  }
}
