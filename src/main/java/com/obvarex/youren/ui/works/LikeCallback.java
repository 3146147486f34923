/*
 * Reports a successful like to the works detail fragment, which it reaches through the listener
 * that sent the request.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class LikeCallback extends ProgressApiCallback {
    final LikeClickListener owner;

    LikeCallback(LikeClickListener likeClickListener) {
        owner =likeClickListener;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        // owner.owner is the fragment held by the LikeClickListener.
        owner.owner.onLikeSuccess();
    }
}
