/*
 * Wraps ChatActivity.refreshMessages so that onEvent and SendMessageCallback.onSuccess can pass
 * the redraw to runOnUiThread.
 */
package com.easemob.activity;

/**
 * 在主线程刷新聊天消息列表
 */
class RefreshMessagesRunnable implements Runnable {
    final ChatActivity activity;

    RefreshMessagesRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshMessages();
    }
}
