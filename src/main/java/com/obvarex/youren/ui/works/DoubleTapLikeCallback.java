/*
 * Sends the outcome of a like made by double-tap back to the works detail fragment through its
 * gesture listener.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

/**
 * Reports a successful double-tap like to the detail fragment.
 */
class DoubleTapLikeCallback extends ProgressApiCallback {
    /**
     * The gesture listener that sent the like; its outer fragment is told when the like succeeds.
     */
    final WorksDetailFragment.WorksGestureListener owner;

    DoubleTapLikeCallback(WorksDetailFragment.WorksGestureListener worksGestureListener) {
        this.owner = worksGestureListener;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        // super runs first so the base handling is done before the refresh.
        super.onOK(responseInfo);
        // Only onOK is overridden, so a failed like gets just the base handling and the fragment
        // is not told.
        owner.outer.onLikeSuccess();
    }
}
