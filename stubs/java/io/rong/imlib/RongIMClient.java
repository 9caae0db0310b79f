// Stand-in for the RongCloud IM SDK (io.rong): no chat server here; a local loop accepts each sent message and delivers it back as a received one.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static String userId;

    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "network unavailable");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, NETWORK_UNAVAILABLE,
            SERVER_INVALID, TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** The local loop needs no app key. */
    public static void init(Context context, String appKey) {
    }

    /** The token names the user on this loop. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            changeStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            callback.onTokenIncorrect();
        } else {
            userId = token;
            changeStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(token);
        }
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    private static void changeStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) statusListener.onChanged(status);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(true);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(userId);
        if (callback != null) callback.onAttached(message);
        if (userId == null) {
            if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        if (callback != null) callback.onSuccess(message);
        final Message echo = Message.obtain(userId, message.getConversationType(), message.getContent());
        echo.setSenderUserId(message.getTargetId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiveListener != null) receiveListener.onReceived(echo, 0);
            }
        });
    }

    public void disconnect() {
        userId = null;
        changeStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
    }
}
