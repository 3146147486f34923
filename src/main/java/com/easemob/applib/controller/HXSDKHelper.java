/*
 * Base class that holds the app-wide chat state: the application context, the preferences-backed
 * DemoHXSDKModel and the HXNotifier, all built in onInit. The constructor stores the new instance
 * in a static field that getInstance returns, so the notifier and DbOpenHelper always see the last
 * subclass instance constructed. Being logged in just means an account and a password are saved.
 * onInit logs in again with them, and logout clears them before it closes the database and leaves
 * the server. Subclasses report which screens are in front and handle conflicts and removed
 * accounts.
 */
package com.easemob.applib.controller;

import android.content.Context;
import android.util.Log;

import com.easemob.DemoHXSDKModel;
import com.easemob.chat.EMChatManager;
import com.easemob.db.DemoDBManager;

/**
 * 聊天服务的帮助类：App 启动时 onInit，保存聊天账号和密码（有密码即为已登录），
 * 监听连接（账号冲突、账号被移除），新消息的通知栏提示
 */
public abstract class HXSDKHelper {
    private static final String TAG = "HXSDKHelper";

    /**
     * Set in the constructor, so it is null until App.onCreate builds DemoHXSDKHelper. HXNotifier
     * and DbOpenHelper check it for null.
     */
    private static HXSDKHelper me;

    protected Context appContext;
    protected DemoHXSDKModel hxModel;
    protected HXNotifier notifier;
    /**
     * Once it is true, nothing here resets it, not even logout.
     */
    private boolean eventsNotified;

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        hxModel = new DemoHXSDKModel(appContext);
        notifier = new HXNotifier(appContext, hxModel);
        // Each onInit call adds a new listener, which sends disconnect codes back to this
        // instance's hooks.
        EMChatManager.getInstance().addConnectionListener(new HXConnectionListener(this));
        // 上次登录过的账号重新登录聊天服务器
        if (isLogined()) {
            // onInit returns true without waiting for this login; AutoLoginCallback only logs the
            // result.
            EMChatManager.getInstance().login(getHXId(), getPassword(), new AutoLoginCallback());
        }
        Log.i(TAG, "聊天服务初始化完成");
        return true;
    }

    public DemoHXSDKModel getModel() {
        return hxModel;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public String getHXId() {
        // The model is null before onInit, so the getters return null and the setters do nothing.
        return hxModel == null ? null : hxModel.getHXId();
    }

    public void setHXId(String hxId) {
        if (hxModel != null) {
            hxModel.saveHXId(hxId);
        }
    }

    public String getPassword() {
        return hxModel == null ? null : hxModel.getPwd();
    }

    public void setPassword(String password) {
        if (hxModel != null) {
            hxModel.savePassword(password);
        }
    }

    /**
     * 保存了聊天账号和密码即为已登录
     */
    public boolean isLogined() {
        return getHXId() != null && getPassword() != null;
    }

    /**
     * 退出聊天服务器，清除保存的账号和密码，关闭该账号的本地数据库
     */
    public void logout(com.easemob.EMCallBack callback) {
        // Clearing the saved account first means the next DbOpenHelper.getInstance picks the
        // account-less name "youren.db" instead of reopening this account's file.
        setPassword(null);
        setHXId(null);
        DemoDBManager.getInstance().closeDB();
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * 界面已准备好接收聊天事件；只需通知一次
     */
    public synchronized void notifyForRecevingEvents() {
        if (eventsNotified) {
            return;
        }
        eventsNotified = true;
        Log.i(TAG, "开始接收聊天事件");
    }

    /**
     * 应用不使用群组，也没有聊天服务器上的好友列表，没有需要同步的内容
     */
    public boolean isGroupsSyncedWithServer() {
        return true;
    }

    public boolean isContactsSyncedWithServer() {
        return true;
    }

    /**
     * 有界面在前台时为 true，通知栏提示只在后台时发出
     */
    public abstract boolean hasForegroundActivies();

    /**
     * 账号在其他设备登录
     */
    protected abstract void onConnectionConflict();

    /**
     * 账号被服务器移除
     */
    protected abstract void onCurrentAccountRemoved();
}
