/*
 * Connects ChatActivity to its layout. It assigns nine view fields and sends clicks on the send
 * button, the image icon and the photo and video entries to one onClick. The constructor does all
 * the lookups. unbind clears each field, then removes and drops each listener, and throws if it is
 * called a second time.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.ui.view.DragFloatLayout;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View chatSendView;

  private View chatSendImageView;

  private View chatInputExtendPhotoView;

  private View chatInputExtendVideoView;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong type fails the binding.
   * The click listeners are debouncing, so a click following too soon after an earlier one is
   * dropped.
   */
  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EmptyRecyclerView.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chatInput'", EditText.class);
    // chat_send is both a field and a click target, so one lookup serves both: castView types it
    // for the field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'chatSend' and method 'onClick'");
    target.chatSend = Utils.castView(view, R.id.chat_send, "field 'chatSend'", Button.class);
    chatSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The image icon is handled the same way: a typed field for the activity and a raw reference
    // for removing the listener.
    view = Utils.findRequiredView(source, R.id.chat_send_image, "field 'chatSendImage' and method 'onClick'");
    target.chatSendImage = Utils.castView(view, R.id.chat_send_image, "field 'chatSendImage'", ImageView.class);
    chatSendImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chatInputExtend = Utils.findRequiredViewAsType(source, R.id.chat_input_extend, "field 'chatInputExtend'", LinearLayout.class);
    target.chatRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_RefreshLayout, "field 'chatRefreshLayout'", TwinklingRefreshLayout.class);
    target.chat_input_ll = Utils.findRequiredViewAsType(source, R.id.chat_input_ll, "field 'chat_input_ll'", LinearLayout.class);
    target.chat_tip = Utils.findRequiredViewAsType(source, R.id.chat_tip, "field 'chat_tip'", TextView.class);
    target.chat_DragFloatLayout = Utils.findRequiredViewAsType(source, R.id.chat_DragFloatLayout, "field 'chat_DragFloatLayout'", DragFloatLayout.class);
    // The photo and video entries get listeners only; the activity has no field for them, so just
    // the raw views are kept.
    view = Utils.findRequiredView(source, R.id.chat_input_extend_photo, "method 'onClick'");
    chatInputExtendPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_input_extend_video, "method 'onClick'");
    chatInputExtendVideoView = view;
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
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatList = null;
    target.chatInput = null;
    target.chatSend = null;
    target.chatSendImage = null;
    target.chatInputExtend = null;
    target.chatRefreshLayout = null;
    target.chat_input_ll = null;
    target.chat_tip = null;
    target.chat_DragFloatLayout = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity.
    chatSendView.setOnClickListener(null);
    chatSendView = null;
    chatSendImageView.setOnClickListener(null);
    chatSendImageView = null;
    chatInputExtendPhotoView.setOnClickListener(null);
    chatInputExtendPhotoView = null;
    chatInputExtendVideoView.setOnClickListener(null);
    chatInputExtendVideoView = null;
  }
}
