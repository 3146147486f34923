/*
 * Handles a successful uncollect: the item becomes collectable again and the list is refreshed, so
 * its collect button is drawn unselected. Unlike the collect path, it shows no toast.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class UncollectCallback extends ProgressApiCallback {
	final CollectClickListener listener;

	UncollectCallback(CollectClickListener listener,
			LayoutFragment layoutFragment) {
		super(layoutFragment);
		this.listener = listener;
	}

	@Override
	public void onOK(ResponseInfo<String> responseInfo) {
		super.onOK(responseInfo);
		listener.item.setIsCollectAble(true);
		listener.adapter.owner.adapter
				.notifyDataSetChanged();
	}
}
