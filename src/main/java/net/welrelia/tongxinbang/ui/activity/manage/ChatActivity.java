/*
 * Shows the chat thread for one order, identified by a mobile number and a real-name record id,
 * and lets the user exchange text and image messages over RongIMClient private conversations.
 * onCreate reads the intent extras, decides whether the input bar may show, installs the receive
 * and connection listeners, connects if no status is known yet, and loads the first page of
 * history. History pages from the server and live messages both land in messageList, which the
 * ChatAdapter renders. Images and the session log are uploaded through a token fetched first and
 * then the upload manager, inside a chained request. Sent and received text accumulates in
 * logBuffer, which is uploaded when the user leaves.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.orhanobut.logger.Logger;
import com.white.easysp.EasySP;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.base.XXTEA;
import net.welrelia.tongxinbang.model.bean.ChatHistoryBean;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.QiNiuTokenBean;
import net.welrelia.tongxinbang.model.bean.RongAccountBean;
import net.welrelia.tongxinbang.model.bean.RongMsgBean;
import net.welrelia.tongxinbang.model.bean.RongMsgExtraBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.adapter.ChatAdapter;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnItemClickListener;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.ui.view.DragFloatLayout;
import net.welrelia.tongxinbang.ui.view.EmptyRecyclerView;
import net.welrelia.tongxinbang.ui.widget.RecyclerViewScrollDetector;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.PubFun;
import net.welrelia.tongxinbang.utils.ScreenUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.chat_list)
    EmptyRecyclerView chatList;
    @BindView(R.id.chat_RefreshLayout)
    TwinklingRefreshLayout chatRefreshLayout;

    @BindView(R.id.chat_input)
    EditText chatInput;
    @BindView(R.id.chat_send_image)
    ImageView chatSendImage;
    @BindView(R.id.chat_input_extend)
    LinearLayout chatInputExtend;
    @BindView(R.id.chat_send)
    Button chatSend;
    @BindView(R.id.chat_DragFloatLayout)
    DragFloatLayout chat_DragFloatLayout;
    @BindView(R.id.chat_input_ll)
    LinearLayout chat_input_ll;
    @BindView(R.id.chat_tip)
    TextView chat_tip;
    /**
     * Shared with chatAdapter, which is built on this same list. History responses clear or extend
     * it, and addLocalMessage appends to it on the UI thread before notifying the adapter.
     */
    private List<ChatHistoryBean.MsgBean> messageList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private InputMethodManager inputMethodManager;
    /**
     * May become null from the intent extra. It is replaced later by the sender id of any incoming
     * non-system message for this order, which then becomes the reply target.
     */
    private String toUsername = "";
    /**
     * The order's phone number, not the logged-in account's. It keys the history request, filters
     * incoming messages, fills the extra of outgoing messages and prefixes upload keys.
     */
    private String mobile = "";
    private String realNameId = "";
    private String msgId = "";
    private String changeCardStatus = "";
    private int position = 0;
    private String source = "";
    /**
     * Page number sent with each history request: reset to 1 on pull-to-refresh and incremented on
     * load-more.
     */
    private int pageNo = 1;
    /**
     * True only for the first history load from onCreate. Both pull handlers set it to false, so
     * later pages load without a progress dialog.
     */
    private boolean showProgress = true;
    /**
     * Either "refresh" or "loadMore". It is read when a history request is sent, and decides
     * whether that page replaces or extends messageList.
     */
    private String loadMode = "refresh";
    /**
     * Collects every sent and received message as a "Send msg"/"Receive msg" line followed by the
     * content. uploadLog sends the whole buffer and never clears it.
     */
    private StringBuilder logBuffer = new StringBuilder();
    /**
     * Last connection status text. A status that none of the listener's branches match keeps the
     * previous text, which is then stored again.
     */
    private String msg = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_chat);
        // Opens the customer-service web chat in BrowserActivity. Inside this listener the local
        // mobile is the logged-in store account's number, while ChatActivity.this.mobile is the
        // order's number. Both go into the URL, and the params map is sent as URL-encoded JSON.
        addRightTextButton("在线客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = SampleApplicationLike.tokenBean.getMobile();
                String storeUserName = SampleApplicationLike.tokenBean.getStoreUserName();
                Map<String, String> params = new HashMap<>();
                params.put("realNameId", realNameId);
                params.put("telNum", ChatActivity.this.mobile);
                params.put("storeMobile", mobile);
                String customUrl = "https://console.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&"
                        + "tel=" + Uri.encode(mobile)
                        + "&realname=" + Uri.encode(storeUserName)
                        + "&uname=" + Uri.encode(storeUserName + "_" + mobile)
                        + "&params=" + Uri.encode(new Gson().toJson(params))
                        + "&partnerId=" + Uri.encode(ChatActivity.this.mobile);
                Logger.d("url=" + customUrl);
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("h5_address", customUrl);
                intent.putExtra("h5_title", "客服");
                startActivityForResult(intent, 1);
            }
        });
        // Left title button behaves like the back key: it uploads the log, updates the shared flag
        // and closes the screen.
        setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadLog();
                // After this branch the flag is true whenever it already held any value, and false
                // only when it was null.
                if (SampleApplicationLike.isRealNameSource != null) {
                    SampleApplicationLike.isRealNameSource = true;
                } else {
                    SampleApplicationLike.isRealNameSource = false;
                }
                finish();
            }
        });
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // May be null when the extra is absent. It is also passed to clearMessagesUnreadStatus
        // below before any incoming message can set it.
        toUsername = intent.getStringExtra("toUsername");
        mobile = intent.getStringExtra("mobile");
        realNameId = intent.getStringExtra("realNameId");
        changeCardStatus = intent.getStringExtra("changeCardStatus");
        source = intent.getStringExtra("source");
        setTitleText(mobile + "订单详情");
        // The input bar is hidden for the "takePhoto" source. Otherwise it shows only when a reply
        // target exists and changeCardStatus is empty or "1"; any other status value hides it.
        if (!TextUtils.isEmpty(source) && source.equals("takePhoto")) {
            chat_input_ll.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(toUsername)) {
                if (!TextUtils.isEmpty(changeCardStatus) && !changeCardStatus.equals("1")) {
                    chat_input_ll.setVisibility(View.GONE);
                } else {
                    chat_input_ll.setVisibility(View.VISIBLE);
                }
            } else {
                chat_input_ll.setVisibility(View.GONE);
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //注册一个接收消息的监听器
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        //清除当前会话的未读消息数
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE,
                toUsername, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
        // Maps each connection status to a string resource, stores it in AppHelper so other
        // screens can read it, and posts it to chat_tip on the UI thread.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                if (connectionStatus != null) {
                    if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING) {
                        msg = getString(R.string.chat_status_connecting);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
                        msg = getString(R.string.chat_status_disconnected);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                        msg = getString(R.string.chat_status_kicked_offline_by_other_client);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
                        msg = getString(R.string.chat_status_network_unavailable);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SERVER_INVALID) {
                        msg = getString(R.string.chat_status_server_invalid);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                        msg = getString(R.string.chat_status_token_incorrect);
                    } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        msg = getString(R.string.chat_status_connected);
                    }
                    AppHelper.getInstance().setConnectStatus(msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            chat_tip.setText(PubFun.nullToEmpty(AppHelper.getInstance().getConnectStatus()));
                        }
                    });
                }
            }
        });
        // Connects only when no status has been recorded or the recorded status is the "no
        // connect" text, so an existing connection is reused.
        String rongTip = AppHelper.getInstance().getConnectStatus();
        if (TextUtils.isEmpty(rongTip) || rongTip.equals(getString(R.string.chat_status_noconnect))) {
            connectRongIM();
        }
        chat_tip.setText(PubFun.nullToEmpty(AppHelper.getInstance().getConnectStatus()));
        initRefreshLayout();
        chatList.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatAdapter(context, messageList);
        chatList.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

            }
        });
        chatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    chatSendImage.setVisibility(View.GONE);
                    chatSend.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    chatSendImage.setVisibility(View.VISIBLE);
                    chatSend.setVisibility(View.GONE);
                }
            }
        });
        chatInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatInput.hasFocus()) {
                    chatInputExtend.setVisibility(View.GONE);
                    showSoftInput(v);
                }
            }
        });
        // Hides the keyboard once the list scrolls past this threshold in either direction.
        scrollDetector.setScrollThreshold(30);
        chatList.addOnScrollListener(scrollDetector);
        // First load uses loadMode's initial "refresh" and showProgress true, so page 1 replaces
        // the empty list with a progress dialog shown.
        loadChatHistory(mobile, realNameId, String.valueOf(pageNo));

        /**
         * 设置初始化距离
         */
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chat_DragFloatLayout.getLayoutParams();
        // Starts the floating button a quarter of the screen height above the bottom, for example
        // 480 px on a 1920 px tall screen.
        lp.bottomMargin = (int) (ScreenUtils.getScreenHeight(context) * 0.25);
        chat_DragFloatLayout.setLayoutParams(lp);

        // Same customer-service page as the right title button, built the same way.
        chat_DragFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = SampleApplicationLike.tokenBean.getMobile();
                String storeUserName = SampleApplicationLike.tokenBean.getStoreUserName();
                Map<String, String> params = new HashMap<>();
                params.put("realNameId", realNameId);
                params.put("telNum", ChatActivity.this.mobile);
                params.put("storeMobile", mobile);
                String customUrl = "https://console.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&"
                        + "tel=" + Uri.encode(mobile)
                        + "&realname=" + Uri.encode(storeUserName)
                        + "&uname=" + Uri.encode(storeUserName + "_" + mobile)
                        + "&params=" + Uri.encode(new Gson().toJson(params))
                        + "&partnerId=" + Uri.encode(ChatActivity.this.mobile);
                Logger.d("url=" + customUrl);
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("h5_address", customUrl);
                intent.putExtra("h5_title", "客服");
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Fetches the IM account from the server, stores the account and password on the shared token
     * bean and in EasySP, then connects using the password as the connect token. When either value
     * is empty, no connect is tried and the status is set to the "no connect" text. Connect
     * results are only logged; the connection status listener updates the tip.
     */
    private void connectRongIM() {
        Map<String, String> map = new HashMap<>();
        requestWithProgress(Api.getTokenService().getRongAccount(encryptMap(map)), new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String retResult) {
                Logger.d("getRongYunToken=" + retResult);
                RongAccountBean rongAccountBean = new Gson().fromJson(retResult, RongAccountBean.class);
                if (rongAccountBean != null) {
                    String huanxinAccount = rongAccountBean.getHuanxinAccount();
                    String huanxinPassword = rongAccountBean.getHuanxinPassword();
                    SampleApplicationLike.tokenBean.setHuanxinAccount(huanxinAccount);
                    SampleApplicationLike.tokenBean.setHuanxinPassword(huanxinPassword);
                    EasySP easySP = EasySP.init(ChatActivity.this.context);
                    easySP.putString("huanxinAccount", huanxinAccount);
                    easySP.putString("huanxinPwd", huanxinPassword);
                    if (!TextUtils.isEmpty(huanxinAccount) && !TextUtils.isEmpty(huanxinPassword)) {
                        //异步融云
                        RongIMClient.connect(huanxinPassword, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                Logger.d("Token不正确");
                            }

                            @Override
                            public void onSuccess(String s) {
                                Logger.d("userId= " + s + "连接成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Logger.d("errorCode.getMessage()=" + errorCode.getMessage()
                                        + "\nerrorCode.getValue()=" + errorCode.getValue());
                            }
                        });
                    } else {
                        AppHelper.getInstance().setConnectStatus(getString(R.string.chat_status_noconnect));
                    }
                }
                // Runs whether or not the response parsed. Right after an asynchronous connect
                // starts, this usually shows the status recorded before it; the listener replaces
                // it later.
                chat_tip.setText(PubFun.nullToEmpty(AppHelper.getInstance().getConnectStatus()));
            }
        });
    }


    /**
     * 加载聊天记录
     */
    private void loadChatHistory(String mobile, String realNameId, String pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("realNameRecordId", realNameId);
        params.put("pageNo", pageNo);
        Observable<HttpResult> observable = Api.getTokenService().getChatHistory(encryptMap(params));
        // Captured now so a later pull that changes loadMode cannot change how this response is
        // applied.
        final String mode = loadMode;
        requestWithProgress(observable, new ProgressObserver(ChatActivity.this, showProgress) {
            @Override
            protected void onDataReceived(String retResult) {
                ChatHistoryBean chatHistoryBean = new Gson().fromJson(retResult, ChatHistoryBean.class);
                if (chatHistoryBean != null) {
                    List<ChatHistoryBean.MsgBean> listBeans = chatHistoryBean.getList();
                    if (mode.equals("refresh")) {
                        if (listBeans != null && !listBeans.isEmpty()) {
                            chatRefreshLayout.setEnableRefresh(true);
                            chatRefreshLayout.setEnableOverScroll(true);
                            // A full page is taken as 30 items. A first page of 30 enables
                            // load-more, while one of 12 disables it because nothing further is
                            // expected.
                            if (listBeans.size() < 30) {
                                chatRefreshLayout.setEnableLoadmore(false);
                            } else {
                                chatRefreshLayout.setEnableLoadmore(true);
                            }
                            messageList.clear();
                            messageList.addAll(listBeans);
                            chatAdapter.replaceData(messageList);
                        } else {
                            messageList.clear();
                            chatAdapter.replaceData(messageList);
                            chatRefreshLayout.setEnableRefresh(false);
                            chatRefreshLayout.setEnableOverScroll(false);
                        }
                    } else if (mode.equals("loadMore")) {
                        // Load-more appends to the existing list. A short page is still added but
                        // shows the "no more data" toast and disables load-more, and an empty page
                        // only does the toast and disable.
                        if (listBeans != null && !listBeans.isEmpty()) {
                            if (listBeans.size() < 30) {
                                ToastUtils.toast(getString(R.string.tip_no_more_data));
                                chatRefreshLayout.setEnableLoadmore(false);
                            } else {
                                chatRefreshLayout.setEnableLoadmore(true);
                            }
                            messageList.addAll(listBeans);
                            chatAdapter.resetData(messageList);
                        } else {
                            ToastUtils.toast(getString(R.string.tip_no_more_data));
                            chatRefreshLayout.setEnableLoadmore(false);
                        }
                    }

                }

            }

        });
    }


    /**
     * Handles live messages from the IM client. It encodes the content back to JSON, logs it, and
     * reads content, imageUri and the extra JSON with displayName and mobile. Only messages whose
     * extra mobile equals this order's mobile are shown, as received bubbles. When the reply
     * target becomes known and the source is "takePhoto", the hidden input bar is made visible.
     */
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int nLeft) {
            if (message != null) {
                MessageContent messageContent = message.getContent();
                String msgJson = new String(messageContent.encode());
                Logger.d("收到的消息是: " + msgJson);
                logBuffer.append("Receive msg");
                logBuffer.append("\n");
                logBuffer.append(msgJson);
                logBuffer.append("\n");
                RongMsgBean rongMsgBean = new Gson().fromJson(msgJson, RongMsgBean.class);
                if (rongMsgBean != null) {
                    String content = rongMsgBean.getContent();
                    String imageUri = rongMsgBean.getImageUri();
                    String extra = rongMsgBean.getExtra();
                    // A message with no extra gives null here, so it is neither shown nor used as
                    // a reply target.
                    RongMsgExtraBean rongMsgExtraBean = new Gson().fromJson(extra, RongMsgExtraBean.class);
                    if (rongMsgExtraBean != null) {
                        String displayName = rongMsgExtraBean.getDisplayName();
                        String fromMobile = rongMsgExtraBean.getMobile();
                        // Any sender of a message for this order whose display name is set and is
                        // not "系统" becomes the reply target.
                        if (!TextUtils.isEmpty(displayName) && !displayName.equals("系统")
                                && !TextUtils.isEmpty(fromMobile) && fromMobile.equals(mobile)) {
                            toUsername = message.getSenderUserId();
                            if (!TextUtils.isEmpty(toUsername) && !TextUtils.isEmpty(source) && source.equals("takePhoto")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        chat_input_ll.setVisibility(View.VISIBLE);
                                    }
                                });

                            }
                        }
                        if (!TextUtils.isEmpty(fromMobile) && fromMobile.equals(mobile)) {
                            if (messageContent instanceof TextMessage) {
                                addLocalMessage("1", content, "2", displayName);
                                // Text containing the tip_chat_1 resource string triggers the
                                // free-install request and dialog.
                                if (content.contains(getString(R.string.tip_chat_1))) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showFreeDecorationDialog();
                                        }
                                    });
                                }
                            } else if (messageContent instanceof ImageMessage) {
                                addLocalMessage("2", imageUri, "2", displayName);
                            }
                        }
                    }
                }

            }
            // Returning false leaves the message to any other handling by the IM client.
            return false;
        }
    };


    /**
     * Both handlers finish the pull animation immediately after sending the request instead of
     * waiting for the response.
     */
    private void initRefreshLayout() {
        setupRefreshLayout(chatRefreshLayout, new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout view) {
                pageNo = 1;
                loadMode = "refresh";
                showProgress = false;
                loadChatHistory(mobile, realNameId, String.valueOf(pageNo));
                view.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout view) {
                // The page counter is bumped before the request and not rolled back, so an empty
                // or failed page still advances it.
                pageNo++;
                loadMode = "loadMore";
                showProgress = false;
                loadChatHistory(mobile, realNameId, String.valueOf(pageNo));
                view.finishLoadmore();
            }

        });
    }

    private RecyclerViewScrollDetector scrollDetector = new RecyclerViewScrollDetector() {
        @Override
        protected void onScrolledUp() {
            hideSoftInput(chatInput);
        }

        @Override
        protected void onScrolledDown() {
            hideSoftInput(chatInput);
        }
    };


    private void showSoftInput(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the scroll detector
        // and onDestroy do.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void hideSoftInput(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void initView2() {

    }

    /**
     * A single handler for the bound views, dispatched by view id below.
     */
    @OnClick({2131820783, 2131820784, 2131820786, 2131820787})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_send:
                // Blank input does nothing. Otherwise the box is cleared right after the send call
                // starts, before the IM client confirms, and the bubble appears only on success.
                String content = chatInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content);
                    chatInput.setText("");
                }
                break;
            case R.id.chat_send_image:
                // Toggles the extension panel. Opening it also hides the keyboard so the two do
                // not overlap.
                int visibility = chatInputExtend.getVisibility();
                if (visibility == View.VISIBLE) {
                    chatInputExtend.setVisibility(View.GONE);
                } else if (visibility == View.GONE) {
                    chatInputExtend.setVisibility(View.VISIBLE);
                    hideSoftInput(chatInput);
                }
                break;
            case R.id.chat_input_extend_photo:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Passes only the file name on, where it becomes the last part of the upload key.
     */
    private void sendImageFile(String localPath) {
        File file = new File(localPath);
        uploadImage(localPath, file.getName());
    }

    private void sendTextMessage(String content) {
        logBuffer.append("Send msg");
        logBuffer.append("\n");
        logBuffer.append(content);
        logBuffer.append("\n");
        TextMessage textMessage = TextMessage.obtain(content);
        Map<String, String> map = new HashMap<>();
        // displayName and mobile both carry the order's mobile, the same extra fields that
        // onReceived reads from incoming messages.
        map.put("displayName", mobile);
        map.put("mobile", mobile);
        textMessage.setExtra(new Gson().toJson(map));
        // Addressed to toUsername, the target from the intent or from the latest qualifying
        // incoming message.
        Message message = Message.obtain(toUsername, Conversation.ConversationType.PRIVATE, textMessage);
        sendRongMessage(message, "1", content);
    }

    /**
     * Adds the local bubble only in onSuccess, as an own message ("1") labelled with the order's
     * mobile. Failures are logged, and nothing is shown.
     */
    private void sendRongMessage(Message message, final String contentType, final String content) {
        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Logger.d("Message_onAttached");
            }

            @Override
            public void onSuccess(Message message) {
                Logger.d("Message_onSuccess");
                addLocalMessage(contentType, content, "1", mobile);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.d("Message_onError=" + errorCode.getMessage());
            }
        });
    }

    /**
     * contentType is "1" for text and "2" for image. showPlace is "1" for own messages and "2" for
     * received ones. msgType is always "0", and the time is the local clock. The list change and
     * the view update are both posted to the UI thread because callers run in IM callbacks.
     */
    private void addLocalMessage(String contentType, String content, String showPlace, String sendUserName) {
        // Example: with five items in the list, the new bean is added at index 5, the adapter is
        // told about insertion 5, and the list scrolls to it.
        final ChatHistoryBean.MsgBean messageBean = new ChatHistoryBean.MsgBean();
        messageBean.setContentType(contentType);
        messageBean.setShowPlace(showPlace);
        messageBean.setSendContent(content);
        messageBean.setSendTime(System.currentTimeMillis());
        messageBean.setMsgType("0");
        messageBean.setSendUserName(sendUserName);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageList.add(messageBean);
                chatAdapter.notifyItemInserted(messageList.size() - 1);
                chatList.smoothScrollToPosition(messageList.size() - 1);
            }
        });
    }

    /**
     * First requests an upload token; the chained function then decodes and decrypts it,
     * re-encodes the picked image as PNG and uploads it synchronously. The stored key comes back
     * as the result, and the observer sends an ImageMessage pointing at the image host plus that
     * key.
     */
    private void uploadImage(final String localPath, final String fileName) {
        Map<String, String> map = new HashMap<>();
        Observable<HttpResult> observable = Api.getTokenService().getImageUploadToken(encryptMap(map));
        // Uploads the image with the fetched token and passes the stored key on as the result
        Function<HttpResult, ObservableSource<HttpResult>> function = new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult result) throws Exception {
                // Starts with no return code, which is set only when the token was decoded and the
                // upload reported OK.
                final HttpResult resultHolder = new HttpResult();
                if (result != null) {
                    String retCode = result.getRetCode();
                    String retResult = result.getRetResult();
                    if (!TextUtils.isEmpty(retCode) && retCode.equals("0000000")) {
                        String decryptContent = XXTEA.decrypt(retResult, Constants.KEY);
                        QiNiuTokenBean qiNiuTokenBean = new Gson().fromJson(decryptContent, QiNiuTokenBean.class);
                        if (qiNiuTokenBean != null) {
                            byte[] bytes = ImageUtils.bitmapToPngBytes(ImageUtils.loadBitmapFromPath(localPath));
                            // The key joins realNameId, the order mobile and the file name, for
                            // example "7-555-a.jpg". The bytes are PNG whatever the file's
                            // extension.
                            String key = realNameId + "-" + mobile + "-" + fileName;
                            if (AppHelper.getInstance().getUploadManager()
                                    .syncPut(bytes, key, qiNiuTokenBean.getUptoken(), null).isOK()) {
                                resultHolder.setRetCode("0000000");
                                Map<String, String> keyMap = new HashMap<>();
                                keyMap.put("key", key);
                                resultHolder.setRetResult(encryptMap(keyMap));
                            }
                        }
                    }
                }
                return Observable.just(resultHolder);
            }
        };
        requestChainedWithProgress(observable, function, new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String retResult) {
                // If the result has no "key" field, the parse error is printed and the message is
                // still sent, using the host URL with an empty key.
                String imageKey = "";
                try {
                    JSONObject jsonObject = new JSONObject(retResult);
                    imageKey = jsonObject.getString("key");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ImageMessage imageMessage = ImageMessage.obtain(null, Uri.parse(AppHelper.imageHost("images.chat.example") + imageKey), true);
                Map<String, String> map = new HashMap<>();
                map.put("displayName", mobile);
                map.put("mobile", mobile);
                imageMessage.setExtra(new Gson().toJson(map));
                Message message = Message.obtain(toUsername, Conversation.ConversationType.PRIVATE, imageMessage);
                // The same URL is passed as the local bubble's content, so the sender's view shows
                // the uploaded copy.
                sendRongMessage(message, "2", AppHelper.imageHost("images.chat.example") + imageKey);
            }
        });
    }


    protected void openImagePicker() {
        // 打开图片库
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 3);
    }

    /**
     * 处理选取的照片的地址
     */
    private void handleImageUri(Uri uri) {
        // Resolves a picked content URI to a file path through the MediaStore DATA column. A null
        // cursor is treated as a plain file URI whose path is used directly.
        Cursor cursor = null;
        String imagePath = null;

        String[] proj = {MediaStore.Images.Media.DATA};
        cursor = getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(proj[0]);
                if (idx >= 0) {
                    imagePath = cursor.getString(idx);
                }
            }
            cursor.close();
            // A missing path, or one stored as the text "null", shows the not-found toast and
            // sends nothing.
            if (imagePath == null || imagePath.equals("null")) {
                ToastUtils.toast("找不到图片");
            } else {
                sendImageFile(imagePath);
            }
        } else {
            File file = new File(uri.getPath());
            if (!file.exists()) {
                ToastUtils.toast("找不到图片");
            } else {
                sendImageFile(file.getAbsolutePath());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful pick (request 3) is handled. Results from the customer-service page
        // (request 1) and cancelled picks are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    if (intent != null) {
                        Uri selectedImage = intent.getData();
                        if (selectedImage != null) {
                            handleImageUri(selectedImage);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts the log upload before the screen closes. The request runs independently of the
        // finishing activity.
        uploadLog();
        if (SampleApplicationLike.isRealNameSource != null) {
            SampleApplicationLike.isRealNameSource = true;
        } else {
            SampleApplicationLike.isRealNameSource = false;
        }
        super.onBackPressed();
    }

    /**
     * Fetches an upload token and uploads logBuffer under realNameId, the order mobile and a
     * timestamp. The chained function returns a success holder whatever happened to the token or
     * the upload, so the observer gets a result even when nothing was stored.
     */
    private void uploadLog() {
        Map<String, String> map = new HashMap<>();
        Observable<HttpResult> observable = Api.getTokenService().getLogUploadToken(encryptMap(map));
        Function<HttpResult, ObservableSource<HttpResult>> function = new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult result) throws Exception {
                if (result != null) {
                    String retCode = result.getRetCode();
                    String retResult = result.getRetResult();
                    if (!TextUtils.isEmpty(retCode) && retCode.equals("0000000")) {
                        String decryptContent = XXTEA.decrypt(retResult, Constants.KEY);
                        QiNiuTokenBean qiNiuTokenBean = new Gson().fromJson(decryptContent, QiNiuTokenBean.class);
                        if (qiNiuTokenBean != null) {
                            String key = realNameId + "-" + mobile + "-" + FileUtils.getTimestamp();
                            // getBytes without a charset uses the platform default encoding.
                            byte[] bytes = logBuffer.toString().getBytes();
                            if (AppHelper.getInstance().getUploadManager()
                                    .syncPut(bytes, key, qiNiuTokenBean.getUptoken(), null).isOK()) {
                                Logger.d("日志上传七牛成功");
                            }
                        }
                    }
                }
                final HttpResult resultHolder = new HttpResult();
                resultHolder.setRetCode("0000000");
                return Observable.just(resultHolder);
            }
        };
        requestChainedWithProgress(observable, function, new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String retResult) {

            }
        });
    }


    /**
     * 显示免费报装提示
     */
    private void showFreeDecorationDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("realNameId", realNameId);
        Observable<HttpResult> observable = Api.getTokenService().getFreeInstallInfo(encryptMap(map));
        requestWithProgress(observable, new ProgressObserver(this, false) {
            @Override
            protected void onDataReceived(String retResult) {
                // Parsed into an untyped map, so isShow and showText are read as the raw JSON
                // values.
                Map<String, String> map = new Gson().fromJson(retResult, Map.class);
                String isShow = map.get("isShow");
                String showText = map.get("showText");
                if (!TextUtils.isEmpty(isShow) && isShow.equals("1")) {
                    NoTitleTwoButtonDialog twoButtonDialog = new NoTitleTwoButtonDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", showText);
                    bundle.putString("enterText", "免费报装");
                    twoButtonDialog.setArguments(bundle);
                    twoButtonDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void enter() {
                            Intent intent = new Intent(ChatActivity.this.context, BrowserActivity.class);
                            if (SampleApplicationLike.tokenBean != null) {
                                intent.putExtra("mobile", PubFun.nullToEmpty(SampleApplicationLike.tokenBean.getMobile()));
                            }
                            startActivity(intent);
                        }
                    });
                    twoButtonDialog.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and removes the connection status listener, which would otherwise
        // keep writing to this screen's tip view.
        super.onDestroy();
        hideSoftInput(chatInput);
        RongIMClient.setConnectionStatusListener(null);
    }
}
