/*
 * Handles a successful collect request: toasts on the owning fragment, marks the item as no longer
 * collectable and refreshes the list, so getView draws its collect button selected.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.ToastUtil;

class CollectCallback extends ProgressApiCallback {
	final CollectClickListener listener;

	CollectCallback(CollectClickListener listener, LayoutFragment layoutFragment) {
		super(layoutFragment);
		this.listener = listener;
	}

	@Override
	public void onOK(ResponseInfo<String> responseInfo) {
		super.onOK(responseInfo);
		ToastUtil.showFragmentToast(listener.adapter.owner, "收藏成功");
		listener.item
				.setIsCollectAble(false);
		listener.adapter.owner.adapter.notifyDataSetChanged();
	}
}
