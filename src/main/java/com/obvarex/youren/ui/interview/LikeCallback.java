/*
 * After a successful like request started from the like button, calls the fragment's
 * onLikeSuccess. That method ignores repeats once the detail is already marked as not likeable.
 */
package com.obvarex.youren.ui.interview;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

final class LikeCallback extends ProgressApiCallback {

    final LikeClickListener likeClickListener;
    LikeCallback(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    /**
     * 点赞按钮回调
     * @param responseInfo
     */

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        likeClickListener.fragment.onLikeSuccess();
    }
}
