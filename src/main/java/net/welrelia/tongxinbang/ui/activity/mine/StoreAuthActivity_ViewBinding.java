/*
 * Looks up the form views of StoreAuthActivity in source by resource ID, stores them in its fields
 * and routes taps on twelve of them to its onViewClicked; unbind reverses both. The constructor
 * throws if a required view is absent or of an unexpected class, so a layout change that drops or
 * retypes a view fails at bind time rather than later. Each clickable view is stored twice, in the
 * activity's field and in a private field here, and gets a debouncing listener that forwards the
 * clicked View. unbind may run once per instance; it nulls the 28 activity fields and then removes
 * all twelve listeners.
 */
package net.welrelia.tongxinbang.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.welrelia.tongxinbang.R;

public class StoreAuthActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind reads it once into a local and
   * treats null as an already-cleared binding.
   */
  private StoreAuthActivity target;

  /**
   * Private copies of the twelve clickable views; unbind needs them after it has already nulled
   * the matching activity fields.
   */
  private View viewBankName;

  private View viewUpload1;

  private View viewUpload2;

  private View viewUpload3;

  private View viewUpload4;

  private View viewUpload1Del;

  private View viewUpload2Del;

  private View viewUpload3Del;

  private View viewUpload4Del;

  private View viewSubmit;

  private View viewLook1;

  private View viewLook2;

  /**
   * Main-thread only. target is final because every anonymous listener below captures it.
   */
  @UiThread
  public StoreAuthActivity_ViewBinding(final StoreAuthActivity target, View source) {
    this.target = target;

    View view;
    // The field name in the message can differ from the ID name, as storeAuthStatus versus
    // store_auth_status; the message string only matters when the lookup throws.
    target.storeAuthStatus = Utils.findRequiredViewAsType(source, R.id.store_auth_status, "field 'storeAuthStatus'", TextView.class);
    target.storeAuthName = Utils.findRequiredViewAsType(source, R.id.store_auth_name, "field 'storeAuthName'", EditText.class);
    target.storeAuthBankNumber = Utils.findRequiredViewAsType(source, R.id.store_auth_bankNumber, "field 'storeAuthBankNumber'", EditText.class);
    // The bank name TextView is a click target too, unlike the arrow image beside it, which is
    // bound below as a plain field.
    view = Utils.findRequiredView(source, R.id.store_auth_bankName, "field 'store_auth_bankName' and method 'onViewClicked'");
    target.store_auth_bankName = Utils.castView(view, R.id.store_auth_bankName, "field 'store_auth_bankName'", TextView.class);
    viewBankName = view;
    // All twelve listeners call onViewClicked with the tapped view, so the activity tells them
    // apart by v's ID; debouncing drops a repeat tap that lands before the listener re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.store_auth_bankName_arrow = Utils.findRequiredViewAsType(source, R.id.store_auth_bankName_arrow, "field 'store_auth_bankName_arrow'", ImageView.class);
    target.store_auth_upload_1_iv = Utils.findRequiredViewAsType(source, R.id.store_auth_upload_1_iv, "field 'store_auth_upload_1_iv'", ImageView.class);
    target.store_auth_upload_2_iv = Utils.findRequiredViewAsType(source, R.id.store_auth_upload_2_iv, "field 'store_auth_upload_2_iv'", ImageView.class);
    target.store_auth_upload_3_iv = Utils.findRequiredViewAsType(source, R.id.store_auth_upload_3_iv, "field 'store_auth_upload_3_iv'", ImageView.class);
    target.store_auth_upload_4_iv = Utils.findRequiredViewAsType(source, R.id.store_auth_upload_4_iv, "field 'store_auth_upload_4_iv'", ImageView.class);
    // Upload triggers are cast to TextView here, so a layout that makes them another view class
    // fails at castView with the field named in the message.
    view = Utils.findRequiredView(source, R.id.store_auth_upload_1, "field 'store_auth_upload_1' and method 'onViewClicked'");
    target.store_auth_upload_1 = Utils.castView(view, R.id.store_auth_upload_1, "field 'store_auth_upload_1'", TextView.class);
    viewUpload1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_2, "field 'store_auth_upload_2' and method 'onViewClicked'");
    target.store_auth_upload_2 = Utils.castView(view, R.id.store_auth_upload_2, "field 'store_auth_upload_2'", TextView.class);
    viewUpload2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_3, "field 'store_auth_upload_3' and method 'onViewClicked'");
    target.store_auth_upload_3 = Utils.castView(view, R.id.store_auth_upload_3, "field 'store_auth_upload_3'", TextView.class);
    viewUpload3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_4, "field 'store_auth_upload_4' and method 'onViewClicked'");
    target.store_auth_upload_4 = Utils.castView(view, R.id.store_auth_upload_4, "field 'store_auth_upload_4'", TextView.class);
    viewUpload4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete buttons mirror the four upload slots one for one, and each forwards to the same
    // handler as the upload triggers.
    view = Utils.findRequiredView(source, R.id.store_auth_upload_1_del, "field 'store_auth_upload_1_del' and method 'onViewClicked'");
    target.store_auth_upload_1_del = Utils.castView(view, R.id.store_auth_upload_1_del, "field 'store_auth_upload_1_del'", ImageView.class);
    viewUpload1Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_2_del, "field 'store_auth_upload_2_del' and method 'onViewClicked'");
    target.store_auth_upload_2_del = Utils.castView(view, R.id.store_auth_upload_2_del, "field 'store_auth_upload_2_del'", ImageView.class);
    viewUpload2Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_3_del, "field 'store_auth_upload_3_del' and method 'onViewClicked'");
    target.store_auth_upload_3_del = Utils.castView(view, R.id.store_auth_upload_3_del, "field 'store_auth_upload_3_del'", ImageView.class);
    viewUpload3Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_auth_upload_4_del, "field 'store_auth_upload_4_del' and method 'onViewClicked'");
    target.store_auth_upload_4_del = Utils.castView(view, R.id.store_auth_upload_4_del, "field 'store_auth_upload_4_del'", ImageView.class);
    viewUpload4Del = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Submit uses the same debounce, so one quick double tap calls onViewClicked once rather than
    // twice.
    view = Utils.findRequiredView(source, R.id.store_auth_submit, "field 'store_auth_submit' and method 'onViewClicked'");
    target.store_auth_submit = Utils.castView(view, R.id.store_auth_submit, "field 'store_auth_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Area title, content and spacer views get no listeners; area3 has no spacer field, so code
    // working on spacers covers areas one and two only.
    target.store_auth_area1_title = Utils.findRequiredViewAsType(source, R.id.store_auth_area1_title, "field 'store_auth_area1_title'", LinearLayout.class);
    target.store_auth_area1_content = Utils.findRequiredViewAsType(source, R.id.store_auth_area1_content, "field 'store_auth_area1_content'", LinearLayout.class);
    target.store_auth_area1_space = Utils.findRequiredViewAsType(source, R.id.store_auth_area1_space, "field 'store_auth_area1_space'", Space.class);
    target.store_auth_area2_title = Utils.findRequiredViewAsType(source, R.id.store_auth_area2_title, "field 'store_auth_area2_title'", LinearLayout.class);
    target.store_auth_area2_content = Utils.findRequiredViewAsType(source, R.id.store_auth_area2_content, "field 'store_auth_area2_content'", LinearLayout.class);
    target.store_auth_area2_space = Utils.findRequiredViewAsType(source, R.id.store_auth_area2_space, "field 'store_auth_area2_space'", Space.class);
    target.store_auth_area3_title = Utils.findRequiredViewAsType(source, R.id.store_auth_area3_title, "field 'store_auth_area3_title'", LinearLayout.class);
    target.store_auth_area3_content = Utils.findRequiredViewAsType(source, R.id.store_auth_area3_content, "field 'store_auth_area3_content'", LinearLayout.class);
    // look1 and look2 are the last two click targets and, like the others, keep a private
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.look1, "field 'look1' and method 'onViewClicked'");
    target.look1 = Utils.castView(view, R.id.look1, "field 'look1'", TextView.class);
    viewLook1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look2, "field 'look2' and method 'onViewClicked'");
    target.look2 = Utils.castView(view, R.id.look2, "field 'look2'", TextView.class);
    viewLook2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAuthActivity target = this.target;
    // Throws on a second call; target is cleared before any field is touched, so the binding
    // counts as cleared even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the activity from holding its views after unbind; from here
    // on the activity must not read these fields.
    target.storeAuthStatus = null;
    target.storeAuthName = null;
    target.storeAuthBankNumber = null;
    target.store_auth_bankName = null;
    target.store_auth_bankName_arrow = null;
    target.store_auth_upload_1_iv = null;
    target.store_auth_upload_2_iv = null;
    target.store_auth_upload_3_iv = null;
    target.store_auth_upload_4_iv = null;
    target.store_auth_upload_1 = null;
    target.store_auth_upload_2 = null;
    target.store_auth_upload_3 = null;
    target.store_auth_upload_4 = null;
    target.store_auth_upload_1_del = null;
    target.store_auth_upload_2_del = null;
    target.store_auth_upload_3_del = null;
    target.store_auth_upload_4_del = null;
    target.store_auth_submit = null;
    target.store_auth_area1_title = null;
    target.store_auth_area1_content = null;
    target.store_auth_area1_space = null;
    target.store_auth_area2_title = null;
    target.store_auth_area2_content = null;
    target.store_auth_area2_space = null;
    target.store_auth_area3_title = null;
    target.store_auth_area3_content = null;
    target.look1 = null;
    target.look2 = null;

    // Removing each listener drops the anonymous class holding the activity; the pairs can run in
    // any order since each touches only its own view.
    viewBankName.setOnClickListener(null);
    viewBankName = null;
    viewUpload1.setOnClickListener(null);
    viewUpload1 = null;
    viewUpload2.setOnClickListener(null);
    viewUpload2 = null;
    viewUpload3.setOnClickListener(null);
    viewUpload3 = null;
    viewUpload4.setOnClickListener(null);
    viewUpload4 = null;
    viewUpload1Del.setOnClickListener(null);
    viewUpload1Del = null;
    viewUpload2Del.setOnClickListener(null);
    viewUpload2Del = null;
    viewUpload3Del.setOnClickListener(null);
    viewUpload3Del = null;
    viewUpload4Del.setOnClickListener(null);
    viewUpload4Del = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewLook1.setOnClickListener(null);
    viewLook1 = null;
    viewLook2.setOnClickListener(null);
    viewLook2 = null;
  }
}
