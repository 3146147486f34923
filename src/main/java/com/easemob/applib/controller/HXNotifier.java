/*
 * Posts a notification bar alert for an incoming chat message, but only when notifications are
 * switched on and no screen of the app is in the foreground. Sound and vibration follow the
 * switches in DemoHXSDKModel, and tapping the alert opens ChatActivity for the sender. All alerts
 * share one id, so a newer message replaces the previous alert instead of adding another.
 */
package com.easemob.applib.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.easemob.DemoHXSDKModel;
import com.easemob.activity.ChatActivity;
import com.easemob.chat.EMMessage;

/**
 * 新消息的通知栏提示，按私聊设置决定是否提示、是否响铃和振动
 */
public class HXNotifier {
    private static final String CHANNEL_ID = "chat_message";
    /**
     * Used as both the notification id and the PendingIntent request code. With
     * FLAG_UPDATE_CURRENT, the one pending intent gets its extras replaced each time, so a tap
     * always opens the latest sender.
     */
    private static final int NOTIFY_ID = 341;

    private final Context appContext;
    private final DemoHXSDKModel model;

    HXNotifier(Context appContext, DemoHXSDKModel model) {
        this.appContext = appContext;
        this.model = model;
    }

    public synchronized void onNewMsg(EMMessage message) {
        if (message == null || !model.getSettingMsgNotification()) {
            return;
        }
        // 有界面在前台时不发通知
        HXSDKHelper helper = HXSDKHelper.getInstance();
        // The helper is null until App.onCreate builds it; in that case the foreground check is
        // skipped and the alert is posted.
        if (helper != null && helper.hasForegroundActivies()) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel that already exists does not
        // reset settings the user has changed, so calling this for every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "私信",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(appContext, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only userId is passed, so ChatActivity titles the chat with the sender's account.
        intent.putExtra("userId", message.getFrom());
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // With sound on and vibrate off, defaults is DEFAULT_SOUND alone; with both off it stays
        // 0, which gives an alert with neither sound nor vibration.
        int defaults = 0;
        if (model.getSettingMsgSound()) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (model.getSettingMsgVibrate()) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setContentTitle("收到一条新消息")
                .setContentText(message.getFrom() + "发来了一条消息")
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFY_ID, builder.build());
    }
}
