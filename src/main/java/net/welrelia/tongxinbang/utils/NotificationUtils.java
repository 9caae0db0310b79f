/*
 * Shows a chat notification for an incoming message. The message content is encoded to JSON and
 * parsed with Gson into RongMsgBean for the text, and its extra field into RongMsgExtraBean for
 * the title. Tapping opens ChatActivity, either alone or on top of the app's launch activity.
 * Every notification uses the same id, so each new one replaces the previous one.
 */
package net.welrelia.tongxinbang.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;

import io.rong.imlib.model.Message;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.bean.RongMsgBean;
import net.welrelia.tongxinbang.model.bean.RongMsgExtraBean;
import net.welrelia.tongxinbang.ui.activity.manage.ChatActivity;

public class NotificationUtils {

    //用于发送通知时候的唯一标识
    private static int notificationId = 341;

    private static int activityRequestCode = 365;

    /**
     * 显示通知
     */
    public static void showChatNotification(Context context, Message message, boolean isSingle) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);

        Intent chatIntent = new Intent(context, ChatActivity.class);
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        PendingIntent pendingIntent;
        if (isSingle) {
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code, so
            // only the newest tap action stays valid. chatIntent carries no extras.
            pendingIntent = PendingIntent.getActivity(context, notificationId, chatIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            // getActivities builds a back stack, with the launch activity below ChatActivity, so
            // Back from the chat returns to the main screen.
            Intent intents[] = {mainIntent, chatIntent};
            pendingIntent = PendingIntent.getActivities(context, activityRequestCode, intents, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        String content = "";
        String titleContent = "";

        byte[] json = message.getContent().encode();
        // new String decodes with the default charset, UTF-8 on Android.
        String jsons = new String(json);


        RongMsgBean msgBean = new Gson().fromJson(jsons, RongMsgBean.class);
        if (msgBean != null) {
            content = msgBean.getContent();
            String extra = msgBean.getExtra();

            // Gson returns null for a null or empty extra string, and the title then stays empty.
            RongMsgExtraBean fromJson = new Gson().fromJson(extra, RongMsgExtraBean.class);
            if (fromJson != null) {
                titleContent = fromJson.getDisplayName();
            }

        }

        builder.setContentTitle(titleContent);
        builder.setTicker(titleContent + "来消息了");
        builder.setContentText(content);

        Notification notification = builder.build();
        // 进行通知的发送  //id相同的通知  后者会覆盖前者
        manager.notify(notificationId, notification);
    }
}
