/*
 * Applies a successful like from a double tap: the item turns not likeable, its like count rises
 * by one, the tapped row's text and selected state are set directly, and the whole list is asked
 * to redraw.
 */
package com.obvarex.youren.ui.interview;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class LikeResponseListener extends ProgressApiCallback {
    final InterviewListFragment.GestureListener listener;

    public LikeResponseListener(InterviewListFragment.GestureListener gestureListener) {
        super();
        listener=gestureListener;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        // Reached through the GestureListener that made the request, so the change lands on that
        // row's item.
        listener.info.setIsLikeAble(false);
        listener.info.setLikeCount(listener.info.getLikeCount() + 1);
        listener.holder.likeView.setText(String.valueOf(listener.info.getLikeCount()));
        listener.holder.likeView.setSelected(!listener.info.isLikeAble());

        listener.fragment.adapter.notifyDataSetChanged();
        Log.i(InterviewListFragment.TAG, "adapter.notifyDataSetChanged()");
    }
}
