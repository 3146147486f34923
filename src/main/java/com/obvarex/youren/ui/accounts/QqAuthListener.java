/*
 * Receives the Umeng OAuth events for QQ started in LoginFragment.loginWithQq and reports each
 * stage with a toast. On completion it asks the Umeng service for the QQ profile and hands the
 * result to QqUserInfoListener. The authorization bundle itself is not used.
 */
package com.obvarex.youren.ui.accounts;

import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.obvarex.youren.util.ToastUtil;

class QqAuthListener implements SocializeListeners.UMAuthListener {

    final LoginFragment fragment;

    QqAuthListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(fragment.mActivity, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        ToastUtil.showToast(fragment.mActivity, "授权错误");
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        ToastUtil.showToast(fragment.mActivity, "授权完成");
        //获取相关授权信息
        fragment.umengService.getPlatformInfo(fragment.getActivity(), SHARE_MEDIA.QQ, new QqUserInfoListener(this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(fragment.mActivity, "授权取消", Toast.LENGTH_SHORT).show();
    }

}
