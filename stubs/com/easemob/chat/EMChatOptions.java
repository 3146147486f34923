// Stand-in for the Easemob chat SDK's EMChatOptions (com.easemob.chat.EMChatOptions), written from its callers in this app.
package com.easemob.chat;

/**
 * Notification settings of the chat service. Kept in memory by EMChatManager.
 */
public class EMChatOptions {
    private boolean notificationEnable = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean useSpeaker = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }

    public void setNoticeBySound(boolean sound) {
        noticeBySound = sound;
    }

    public boolean getNoticedBySound() {
        return noticeBySound;
    }

    public void setNoticedByVibrate(boolean vibrate) {
        noticedByVibrate = vibrate;
    }

    public boolean getNoticedByVibrate() {
        return noticedByVibrate;
    }

    public void setUseSpeaker(boolean speaker) {
        useSpeaker = speaker;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }
}
