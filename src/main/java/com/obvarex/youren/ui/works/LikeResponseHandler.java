/*
 * Completes a double-tap like. On success the item becomes not likeable, its like count rises by
 * one locally and the list is refreshed; on failure the response's reason phrase is toasted on the
 * list fragment.
 */
package com.obvarex.youren.ui.works;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.ToastUtil;

class LikeResponseHandler extends
		ProgressApiCallback {
	final WorksListFragment.WorksGestureListener gestureListener;

	LikeResponseHandler(WorksListFragment.WorksGestureListener gestureListener) {
		this.gestureListener = gestureListener;
	}

	@Override
	public void onOK(ResponseInfo<String> responseInfo) {
		super.onOK(responseInfo);
		gestureListener.item.setIsLikeAble(false);
		// Counted locally instead of reread from the server, e.g. 7 becomes 8.
		gestureListener.item.setLikeCount(gestureListener.item
				.getLikeCount() + 1);
		gestureListener.owner.adapter.notifyDataSetChanged();
		Log.i(WorksListFragment.TAG, "adapter.notifyDataSetChanged()");
	}

	@Override
	public void onNotOK(ResponseInfo<String> responseInfo) {
		super.onNotOK(responseInfo);
		ToastUtil.showFragmentToast(gestureListener.owner, responseInfo.reasonPhrase);
	}
}
