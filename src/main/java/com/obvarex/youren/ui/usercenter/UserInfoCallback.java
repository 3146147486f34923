/*
 * Receives the user-info reply for the request started by UserCenterFragment.refreshUser. On
 * success it reloads the user from UserHelper, redraws the page through showProfile and stops the
 * refresh spinner. On failure it only stops the spinner, so the page keeps its previous data.
 */
package com.obvarex.youren.ui.usercenter;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.UserHelper;

class UserInfoCallback extends ProgressApiCallback {
    final UserCenterFragment owner;

    UserInfoCallback(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        Log.i(UserCenterFragment.TAG, "获取个人资料成功");
        //更新用户信息
        owner.user = UserHelper.getUser();
        owner.showProfile();//刷新页面
        owner.setRefreshing(false);
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
        Log.e(UserCenterFragment.TAG, "个人资料修改失败");
        owner.setRefreshing(false);
    }
}
