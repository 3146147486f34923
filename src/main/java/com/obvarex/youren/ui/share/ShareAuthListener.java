/*
 * Tells the user in a short toast at each step of an OAuth authorization started by
 * ShareDialogFragment.authorize: start, error, completion and cancel.
 */
package com.obvarex.youren.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final ShareDialogFragment dialog;
    /**
     * Toasts use this context, the one handed to authorize, rather than the fragment's activity.
     */
    final Context context;

    public ShareAuthListener(ShareDialogFragment dialog, Context context) {
        super();
        this.dialog = dialog;
        this.context=context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // On completion the uid is taken from the returned bundle by key; getString gives null
        // when the key is absent.
        Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
        // 获取uid
        String uid = bundle.getString("uid");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
