package com.obvarex.youren.ui.share;

import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share results are only logged with their status code. No UI change follows a share.
 */
class SharePostListener implements SocializeListeners.SnsPostListener {
    final ShareDialogFragment fragment;

    public SharePostListener(ShareDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void a() {

    }

    @Override
    public void a(SHARE_MEDIA platform, int stCode, h entity) {
        Log.i(ShareDialogFragment.TAG, "onComplete---eCode=" + stCode);
    }
}
