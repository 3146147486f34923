/*
 * Handles the Umeng OAuth result for Sina Weibo started by LoginFragment.loginWithSina. Only
 * completion does anything: a bundle with a non-empty uid is passed unchanged to
 * UserApi.oauthLogin, and SinaUserInfoCallback receives the reply. Start, error and cancel are
 * ignored.
 */
package com.obvarex.youren.ui.accounts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.obvarex.youren.netapi.UserApi;

class SinaAuthListener implements SocializeListeners.UMAuthListener {

    final LoginFragment fragment;

    SinaAuthListener(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        Log.i(LoginFragment.TAG, "hasValue=" + (value != null) + "platform=" + platform);
        // A null bundle, or a missing or empty uid, is treated as failure and only shows a toast,
        // so no server call is made.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            Toast.makeText(fragment.mActivity, "授权成功.", Toast.LENGTH_SHORT).show();
            //使用UMENG返回的授权结果，从自己的服务器登陆
            UserApi api = new UserApi();
            api.oauthLogin(value, new SinaUserInfoCallback(this));
        } else {
            Toast.makeText(fragment.mActivity, "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }

}
