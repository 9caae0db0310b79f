/*
 * Binds the amount EditText and the two payment Buttons of a TestPayActivity by id. Clicks on both
 * buttons go to the single onClick method, which tells them apart by view id. unbind nulls the
 * activity's fields, removes both listeners and forgets the stored views, and it works only once.
 */
package net.welrelia.tongxinbang.ui.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class TestPayActivity_ViewBinding implements Unbinder {
  private TestPayActivity target;

  private View weixinView;

  private View zhifubaoView;

  @UiThread
  public TestPayActivity_ViewBinding(final TestPayActivity target, View source) {
    this.target = target;

    View view;
    target.testPayNumber = Utils.findRequiredViewAsType(source, R.id.test_pay_number, "field 'testPayNumber'", EditText.class);
    // Each button view is found once, checked and cast to Button for its field, and kept in
    // weixinView or zhifubaoView so that unbind can remove its listener without another lookup.
    view = Utils.findRequiredView(source, R.id.test_pay_weixin, "field 'testPayWeixin' and method 'onClick'");
    target.testPayWeixin = Utils.castView(view, R.id.test_pay_weixin, "field 'testPayWeixin'", Button.class);
    weixinView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the main thread
    // has moved on from a previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local view variable is reused for the second button, which is bound exactly like the
    // first.
    view = Utils.findRequiredView(source, R.id.test_pay_zhifubao, "field 'testPayZhifubao' and method 'onClick'");
    target.testPayZhifubao = Utils.castView(view, R.id.test_pay_zhifubao, "field 'testPayZhifubao'", Button.class);
    zhifubaoView = view;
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
    // target is copied to a local first, so the fields can be cleared after this.target is set to
    // null. That null marks the binding as used, and a later call throws.
    TestPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testPayNumber = null;
    target.testPayWeixin = null;
    target.testPayZhifubao = null;

    weixinView.setOnClickListener(null);
    weixinView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
  }
}
