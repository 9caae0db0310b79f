/*
 * Connects the activity's views to its fields and click handler, and disconnects them again. The
 * constructor looks up each required view by id, stores it in the target's fields, and gives the
 * four clickable views a DebouncingOnClickListener that forwards to onViewClicked. Those four
 * views are kept here so unbind can later null the target's fields, detach every listener and drop
 * its own references; a second unbind throws.
 */
package net.welrelia.tongxinbang.ui.activity.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;

public class TakePackageCardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound marker.
   */
  private TakePackageCardActivity target;

  /**
   * Clickable views are held so their listeners can be removed on unbind.
   */
  private View titlebarLeftView;
  private View titlebarShoppingView;
  private View buyView;
  private View filterView;

  @UiThread
  public TakePackageCardActivity_ViewBinding(TakePackageCardActivity target, View source) {
    this.target = target;

    // The required lookup fails if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.takePackageCardList = Utils.findRequiredViewAsType(source, R.id.take_package_card_list, "field 'takePackageCardList'", RecyclerView.class);
    target.takePackageCardRefreshLayout = Utils.findRequiredViewAsType(source, R.id.take_package_card_RefreshLayout, "field 'takePackageCardRefreshLayout'", TwinklingRefreshLayout.class);
    View view;
    // The back button is both stored in a field and wired to onViewClicked, so its lookup
    // description names both.
    view = Utils.findRequiredView(source, R.id.titlebar_take_package_left, "field 'titlebarTakePackageLeft' and method 'onViewClicked'");
    target.titlebarTakePackageLeft = Utils.castView(view, R.id.titlebar_take_package_left, "field 'titlebarTakePackageLeft'", ImageView.class);
    titlebarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.titlebarTakePackageTv = Utils.findRequiredViewAsType(source, R.id.titlebar_take_package_tv, "field 'titlebarTakePackageTv'", TextView.class);
    target.titlebarTakePackageShoppingNumber = Utils.findRequiredViewAsType(source, R.id.titlebar_take_package_shoppingNumber, "field 'titlebarTakePackageShoppingNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_take_package_shopping, "field 'titlebarTakePackageShopping' and method 'onViewClicked'");
    target.titlebarTakePackageShopping = Utils.castView(view, R.id.titlebar_take_package_shopping, "field 'titlebarTakePackageShopping'", RelativeLayout.class);
    titlebarShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.takePackageCardAdd = Utils.findRequiredViewAsType(source, R.id.take_package_card_add, "field 'takePackageCardAdd'", Button.class);
    // The buy and filter views only get click handlers; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.take_package_card_buy, "method 'onViewClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_take_package_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePackageCardActivity target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePackageCardList = null;
    target.takePackageCardRefreshLayout = null;
    target.titlebarTakePackageLeft = null;
    target.titlebarTakePackageTv = null;
    target.titlebarTakePackageShoppingNumber = null;
    target.titlebarTakePackageShopping = null;
    target.takePackageCardAdd = null;

    // Removing the listeners stops these views from calling back into the released activity.
    titlebarLeftView.setOnClickListener(null);
    titlebarLeftView = null;
    titlebarShoppingView.setOnClickListener(null);
    titlebarShoppingView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
