/*
 * Holds the listener and the error code from a dropped connection. When run, it picks the
 * MainActivity handler for that code. Each dialog is only requested while its removedShown or
 * conflictShown flag is false.
 */
package com.obvarex.youren.ui;

import android.util.Log;

import com.easemob.EMError;

/**
 * Runs on the UI thread after the chat connection drops: a removed account or a login on another
 * device shows its dialog; any other error is only logged, the chat service reconnects by itself.
 */
class ErrorCodeRunnable implements Runnable {
    final MainActivity.ConnectionListener listener;
    final int error;

    ErrorCodeRunnable(MainActivity.ConnectionListener listener, int error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (error == EMError.USER_REMOVED) {
            if (!listener.activity.removedShown) {
                listener.activity.showAccountRemovedDialog();
            }
        } else if (error == EMError.CONNECTION_CONFLICT) {
            if (!listener.activity.conflictShown) {
                listener.activity.showConflictDialog();
            }
        } else {
            Log.w(MainActivity.LOG_TAG, "聊天服务器连接断开，错误码：" + error);
        }
    }
}
