/*
 * Receives the result of the login that HXSDKHelper.onInit starts with the saved account. Both
 * outcomes are only logged under the HXSDKHelper tag. The saved values are left alone, so
 * isLogined stays true even after a failed login.
 */
package com.easemob.applib.controller;

import android.util.Log;

import com.easemob.EMCallBack;

/**
 * 启动时用保存的账号重新登录聊天服务器，结果只记日志
 */
class AutoLoginCallback implements EMCallBack {
    private static final String TAG = "HXSDKHelper";

    @Override
    public void onSuccess() {
        Log.i(TAG, "聊天服务器自动登录成功");
    }

    @Override
    public void onError(int code, String message) {
        Log.e(TAG, "聊天服务器自动登录失败：" + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
