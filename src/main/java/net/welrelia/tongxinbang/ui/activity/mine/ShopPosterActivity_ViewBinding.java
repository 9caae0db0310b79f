/*
 * Looks up views in source by resource ID, stores them in fields of ShopPosterActivity and routes
 * clicks on eight of them to its onClick; unbind later reverses both. The constructor throws as
 * soon as a required view is absent or has an unexpected class, so a layout mismatch fails at bind
 * time instead of later. Each clickable view is held twice, in the activity's field and in a
 * private field here, and gets a debouncing listener that forwards the tapped View. unbind may be
 * called once per instance; it nulls the 15 activity fields and then detaches every listener.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.CustomExpandableListView;
import net.welrelia.tongxinbang.ui.view.ImaginaryLineView;

public class ShopPosterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null doubles as the marker that the bindings were
   * already cleared.
   */
  private ShopPosterActivity target;

  /**
   * Own reference to each clickable view, kept apart from the activity's fields because unbind
   * nulls those first and still needs these views to remove their listeners.
   */
  private View viewUpload1;

  private View viewUpload2;

  private View viewUpload3;

  private View viewUpload1Del;

  private View viewUpload2Del;

  private View viewUpload3Del;

  private View viewLookPhoto;

  private View viewSubmit;

  /**
   * Must run on the main thread since it touches views and sets listeners; target is final because
   * every anonymous listener below captures it.
   */
  @UiThread
  public ShopPosterActivity_ViewBinding(final ShopPosterActivity target, View source) {
    this.target = target;

    View view;
    // The third argument only feeds the exception message; a missing ID throws rather than leaving
    // the field null, so the activity may use these fields without null checks after binding.
    target.shop_poster_upload_1_iv = Utils.findRequiredViewAsType(source, R.id.shop_poster_upload_1_iv, "field 'shop_poster_upload_1_iv'", ImageView.class);
    target.shop_poster_upload_2_iv = Utils.findRequiredViewAsType(source, R.id.shop_poster_upload_2_iv, "field 'shop_poster_upload_2_iv'", ImageView.class);
    target.shop_poster_upload_3_iv = Utils.findRequiredViewAsType(source, R.id.shop_poster_upload_3_iv, "field 'shop_poster_upload_3_iv'", ImageView.class);
    // Looked up untyped first so the same View can go both into the activity field after the cast
    // and into viewUpload1 for later listener removal.
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_1, "field 'shop_poster_upload_1' and method 'onClick'");
    target.shop_poster_upload_1 = Utils.castView(view, R.id.shop_poster_upload_1, "field 'shop_poster_upload_1'", LinearLayout.class);
    viewUpload1 = view;
    // The debouncing base ignores a click that arrives before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once; all eight listeners call the same
    // onClick, which must branch on v's ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the captured constructor parameter, which is why unbind must remove this
        // listener to release the activity.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_2, "field 'shop_poster_upload_2' and method 'onClick'");
    target.shop_poster_upload_2 = Utils.castView(view, R.id.shop_poster_upload_2, "field 'shop_poster_upload_2'", LinearLayout.class);
    viewUpload2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_3, "field 'shop_poster_upload_3' and method 'onClick'");
    target.shop_poster_upload_3 = Utils.castView(view, R.id.shop_poster_upload_3, "field 'shop_poster_upload_3'", LinearLayout.class);
    viewUpload3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_1_del, "field 'shop_poster_upload_1_del' and method 'onClick'");
    target.shop_poster_upload_1_del = Utils.castView(view, R.id.shop_poster_upload_1_del, "field 'shop_poster_upload_1_del'", ImageView.class);
    viewUpload1Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_2_del, "field 'shop_poster_upload_2_del' and method 'onClick'");
    target.shop_poster_upload_2_del = Utils.castView(view, R.id.shop_poster_upload_2_del, "field 'shop_poster_upload_2_del'", ImageView.class);
    viewUpload2Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_poster_upload_3_del, "field 'shop_poster_upload_3_del' and method 'onClick'");
    target.shop_poster_upload_3_del = Utils.castView(view, R.id.shop_poster_upload_3_del, "field 'shop_poster_upload_3_del'", ImageView.class);
    viewUpload3Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views only get fields and no listener, so unbind has nothing to detach for them.
    target.shop_poster_line = Utils.findRequiredViewAsType(source, R.id.shop_poster_line, "field 'shop_poster_line'", ImaginaryLineView.class);
    target.shop_poster_tip = Utils.findRequiredViewAsType(source, R.id.shop_poster_tip, "field 'shop_poster_tip'", TextView.class);
    target.shop_poster_historyList = Utils.findRequiredViewAsType(source, R.id.shop_poster_historyList, "field 'shop_poster_historyList'", CustomExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.lookPhoto, "field 'lookPhoto' and method 'onClick'");
    target.lookPhoto = Utils.castView(view, R.id.lookPhoto, "field 'lookPhoto'", TextView.class);
    viewLookPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.historyTitle, "field 'historyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_poster_submit, "field 'shop_poster_submit' and method 'onClick'");
    target.shop_poster_submit = Utils.castView(view, R.id.shop_poster_submit, "field 'shop_poster_submit'", Button.class);
    viewSubmit = view;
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
    ShopPosterActivity target = this.target;
    // A second unbind call therefore throws instead of silently succeeding, because target is
    // cleared on the first call before any field work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_poster_upload_1_iv = null;
    target.shop_poster_upload_2_iv = null;
    target.shop_poster_upload_3_iv = null;
    target.shop_poster_upload_1 = null;
    target.shop_poster_upload_2 = null;
    target.shop_poster_upload_3 = null;
    target.shop_poster_upload_1_del = null;
    target.shop_poster_upload_2_del = null;
    target.shop_poster_upload_3_del = null;
    target.shop_poster_line = null;
    target.shop_poster_tip = null;
    target.shop_poster_historyList = null;
    target.lookPhoto = null;
    target.historyTitle = null;
    target.shop_poster_submit = null;

    // Detaching listeners drops the anonymous classes that capture the activity; the private
    // fields are then nulled so this binding holds no views either.
    viewUpload1.setOnClickListener(null);
    viewUpload1 = null;
    viewUpload2.setOnClickListener(null);
    viewUpload2 = null;
    viewUpload3.setOnClickListener(null);
    viewUpload3 = null;
    viewUpload1Del.setOnClickListener(null);
    viewUpload1Del = null;
    viewUpload2Del.setOnClickListener(null);
    viewUpload2Del = null;
    viewUpload3Del.setOnClickListener(null);
    viewUpload3Del = null;
    viewLookPhoto.setOnClickListener(null);
    viewLookPhoto = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
