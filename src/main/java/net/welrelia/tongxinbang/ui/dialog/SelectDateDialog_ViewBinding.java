/*
 * Connects SelectDateDialog's annotated fields and click method to the views of its inflated
 * layout, and releases them again in unbind. The constructor looks up the two buttons, the three
 * wheels and the click handlers. unbind clears them and may run only once.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weigan.loopview.LoopView;

import net.welrelia.tongxinbang.R;

public class SelectDateDialog_ViewBinding implements Unbinder {
  private SelectDateDialog target;

  private View viewDialogSelectDateCancel;

  private View viewDialogSelectDateEnter;

  @UiThread
  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.dialog_select_date_cancel, "field 'dialogSelectDateCancel' and method 'onClick'");
    target.dialogSelectDateCancel = Utils.castView(view, R.id.dialog_select_date_cancel, "field 'dialogSelectDateCancel'", Button.class);
    // The button view is kept so that unbind can remove its click listener later.
    viewDialogSelectDateCancel = view;
    // Both buttons send their clicks to the dialog's single onClick, which tells them apart by
    // view id. The debouncing listener filters out repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_select_date_enter, "field 'dialogSelectDateEnter' and method 'onClick'");
    target.dialogSelectDateEnter = Utils.castView(view, R.id.dialog_select_date_enter, "field 'dialogSelectDateEnter'", Button.class);
    viewDialogSelectDateEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.dialogSelectDateLv1 = Utils.findRequiredViewAsType(source, R.id.dialog_select_date_lv1, "field 'dialogSelectDateLv1'", LoopView.class);
    target.dialogSelectDateLv2 = Utils.findRequiredViewAsType(source, R.id.dialog_select_date_lv2, "field 'dialogSelectDateLv2'", LoopView.class);
    target.dialogSelectDateLv3 = Utils.findRequiredViewAsType(source, R.id.dialog_select_date_lv3, "field 'dialogSelectDateLv3'", LoopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDateDialog target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogSelectDateCancel = null;
    target.dialogSelectDateEnter = null;
    target.dialogSelectDateLv1 = null;
    target.dialogSelectDateLv2 = null;
    target.dialogSelectDateLv3 = null;

    // Removing the listeners stops the buttons from keeping a reference to the dialog after
    // unbinding.
    viewDialogSelectDateCancel.setOnClickListener(null);
    viewDialogSelectDateCancel = null;
    viewDialogSelectDateEnter.setOnClickListener(null);
    viewDialogSelectDateEnter = null;
  }
}
