/*
 * Reports the result of one sent chat message back to its ChatActivity. Success redraws the
 * message list; failure logs the reason and shows a short "发送失败" toast. Both results go through
 * runOnUiThread because that is where the list and toasts are touched. Progress reports are
 * ignored.
 */
package com.easemob.activity;

import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;

/**
 * 消息发出后刷新列表，失败时提示
 */
class SendMessageCallback implements EMCallBack {
    private static final String TAG = "ChatActivity";
    final ChatActivity activity;

    SendMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new RefreshMessagesRunnable(activity));
    }

    @Override
    public void onError(int code, String message) {
        Log.e(TAG, "发送消息失败：" + message);
        activity.runOnUiThread(new SendFailedRunnable(activity));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    /**
     * Keeps the activity so the toast is shown with that screen as its context.
     */
    static class SendFailedRunnable implements Runnable {
        final ChatActivity activity;

        SendFailedRunnable(ChatActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            Toast.makeText(activity, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }
}
