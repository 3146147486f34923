/*
 * Application entry point that builds the single DemoHXSDKHelper in onCreate and exposes it,
 * together with the application instance, through static fields and getters. Saving the account
 * and password and logging out are passed on to that helper. The static accessors return null
 * until onCreate has run.
 */
package com.obvarex.youren;

import android.app.Application;
import android.content.Context;

import com.easemob.DemoHXSDKHelper;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;

public class App extends Application {

    private static App instance;
    /**
     * 环信聊天的会话，isLogined() 表示已登录聊天服务器
     */
    public static HXSDKHelper session;
    /**
     * 当前用户昵称
     */
    public static String currentUserNick = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 初始化环信SDK
        session = new DemoHXSDKHelper();
        session.onInit(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static HXSDKHelper getSdkHelper() {
        return session;
    }

    /**
     * 保存环信用户名
     */
    public void saveUsername(String username) {
        session.setHXId(username);
    }

    /**
     * 保存环信密码
     */
    public void savePassword(String password) {
        session.setPassword(password);
    }

    /**
     * 退出环信登录
     */
    public void logout(EMCallBack callback) {
        session.logout(callback);
    }
}
