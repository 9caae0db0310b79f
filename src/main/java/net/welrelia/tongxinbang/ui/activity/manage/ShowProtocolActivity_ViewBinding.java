/*
 * Connects ShowProtocolActivity's single WebView field to its layout. The lookup throws if the id
 * is missing or is not a WebView, and unbind nulls the field again.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class ShowProtocolActivity_ViewBinding implements Unbinder {
  private ShowProtocolActivity target;

  @UiThread
  public ShowProtocolActivity_ViewBinding(ShowProtocolActivity target, View source) {
    this.target = target;

    target.protocol_WebView = Utils.findRequiredViewAsType(source, R.id.protocol_WebView, "field 'protocol_WebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field is nulled, so a repeated unbind hits the exception above.
    this.target = null;

    target.protocol_WebView = null;
  }
}
