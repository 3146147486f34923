/*
 * Stores the chat account, its password and five notification switches in a private
 * SharedPreferences file. Every setter writes synchronously with commit, so a read right after a
 * save sees the new value. The account setters return commit's success flag, while the switch
 * setters drop it. Account and password read as null until saved, and every switch reads true
 * until it is first set.
 */
package com.easemob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天的本地设置：登录的聊天账号和密码，私聊的通知设置（新消息提醒、声音、振动、扬声器、陌生人消息提醒）
 */
public class DemoHXSDKModel {
    private static final String PREF_NAME = "hx_sdk_model";
    private static final String KEY_HX_ID = "hx_id";
    private static final String KEY_PASSWORD = "hx_password";
    private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
    private static final String KEY_MSG_SOUND = "setting_msg_sound";
    private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";
    private static final String KEY_MSG_SPEAKER = "setting_msg_speaker";
    private static final String KEY_STRANGER_NOTIFY = "setting_stranger_notify";

    /**
     * One instance per model; HXSDKHelper.onInit builds it from the application context.
     */
    private final SharedPreferences prefs;

    public DemoHXSDKModel(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getHXId() {
        return prefs.getString(KEY_HX_ID, null);
    }

    /**
     * Saving null removes the key, so getHXId returns null again; HXSDKHelper.logout relies on
     * this to make isLogined false.
     */
    public boolean saveHXId(String hxId) {
        return prefs.edit().putString(KEY_HX_ID, hxId).commit();
    }

    public String getPwd() {
        return prefs.getString(KEY_PASSWORD, null);
    }

    /**
     * Follows the same null rule as saveHXId; together the two values decide
     * HXSDKHelper.isLogined.
     */
    public boolean savePassword(String password) {
        return prefs.edit().putString(KEY_PASSWORD, password).commit();
    }

    /**
     * This is the master switch: when it is false, HXNotifier returns before posting anything,
     * whatever the sound and vibrate switches say.
     */
    public boolean getSettingMsgNotification() {
        return prefs.getBoolean(KEY_MSG_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean enabled) {
        prefs.edit().putBoolean(KEY_MSG_NOTIFICATION, enabled).commit();
    }

    /**
     * HXNotifier reads this to decide whether DEFAULT_SOUND goes into the notification defaults;
     * getSettingMsgVibrate does the same for DEFAULT_VIBRATE.
     */
    public boolean getSettingMsgSound() {
        return prefs.getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        prefs.edit().putBoolean(KEY_MSG_SOUND, enabled).commit();
    }

    public boolean getSettingMsgVibrate() {
        return prefs.getBoolean(KEY_MSG_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        prefs.edit().putBoolean(KEY_MSG_VIBRATE, enabled).commit();
    }

    public boolean getSettingMsgSpeaker() {
        return prefs.getBoolean(KEY_MSG_SPEAKER, true);
    }

    public void setSettingMsgSpeaker(boolean enabled) {
        prefs.edit().putBoolean(KEY_MSG_SPEAKER, enabled).commit();
    }

    public boolean getStrangerMsgNotify() {
        return prefs.getBoolean(KEY_STRANGER_NOTIFY, true);
    }

    public void setStrangerMsgNotify(boolean enabled) {
        prefs.edit().putBoolean(KEY_STRANGER_NOTIFY, enabled).commit();
    }
}
