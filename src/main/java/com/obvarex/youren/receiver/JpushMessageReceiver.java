/*
 * Forwards custom push messages to MainActivity as a broadcast inside the app. Other actions are
 * ignored. For a message, the text and extras strings are copied into a new Intent under
 * MainActivity's keys. Either string may be null when the push carried no such extra.
 */
package com.obvarex.youren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obvarex.youren.ui.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送服务的自定义消息广播，转给主界面的 MESSAGE_RECEIVED_ACTION（extras：message、extras）
 */
public class JpushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = JpushMessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Log.i(TAG, "收到推送消息：" + message + "，extras：" + extras);
        Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        // setPackage limits delivery to this app's own receivers, so other apps never get the
        // message.
        msgIntent.setPackage(context.getPackageName());
        msgIntent.putExtra(MainActivity.EXTRA_MESSAGE, message);
        msgIntent.putExtra(MainActivity.EXTRA_EXTRAS, extras);
        context.sendBroadcast(msgIntent);
    }
}
