/*
 * Extends ApiCallback so that the host fragment's progress dialog is dismissed before any result
 * or error is handled. Only the LayoutFragment constructor stores a host. The other constructors
 * leave fragment null, so dismissProgress does nothing for them.
 */
package com.obvarex.youren.netapi.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.LayoutFragment;

/**
 * 带宿主页面的回调：结果返回时先关闭宿主的进度框
 */
public class ProgressApiCallback extends ApiCallback {
    private LayoutFragment fragment;

    public ProgressApiCallback() {
    }

    /**
     * 页面本身没有进度框，结果返回时无需关闭
     */
    public ProgressApiCallback(BaseActivity activity) {
    }

    public ProgressApiCallback(LayoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Dismissing first means the dialog is already gone even if onOK or onNotOK throws.
        dismissProgress();
        super.onSuccess(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dismissProgress();
        super.onFailure(error, msg);
    }

    private void dismissProgress() {
        if (fragment != null) {
            fragment.dismissProgressDialog();
        }
    }
}
