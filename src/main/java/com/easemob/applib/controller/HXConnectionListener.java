/*
 * Maps disconnect codes from the chat connection to HXSDKHelper hooks: USER_REMOVED calls
 * onCurrentAccountRemoved, and CONNECTION_CONFLICT calls onConnectionConflict. Every other code
 * and every reconnect are ignored.
 */
package com.easemob.applib.controller;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;

/**
 * 连接断开时区分账号冲突和账号被移除，交给帮助类处理
 */
class HXConnectionListener implements EMConnectionListener {
    final HXSDKHelper helper;

    HXConnectionListener(HXSDKHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        if (error == EMError.USER_REMOVED) {
            helper.onCurrentAccountRemoved();
        } else if (error == EMError.CONNECTION_CONFLICT) {
            helper.onConnectionConflict();
        }
    }
}
