/*
 * Toggles a work's collected state on the server, sending "0" for an item that is not collectable
 * and "1" otherwise, with a matching callback updating the item.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

import com.obvarex.youren.model.works.WorksItem;
import com.obvarex.youren.netapi.SocialPortfolioApi;

class CollectClickListener implements android.view.View.OnClickListener {
	final WorksListFragment.WorksAdapter adapter;
	final WorksItem item;

	CollectClickListener(WorksListFragment.WorksAdapter adapter,
			WorksItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		final int id = item.getId();

		if (!item.isCollectAble()) {
			// 已收藏，点击后取消
			SocialPortfolioApi.getInstance().updateCollection(
					String.valueOf(id), "0",
					new UncollectCallback(this,
							adapter.owner));
		} else {
			// The item is still collectable, so this collects it; CollectCallback flips the flag
			// only on success.
			SocialPortfolioApi.getInstance().updateCollection(
					String.valueOf(id), "1",
					new CollectCallback(this,
							adapter.owner));
		}
	}
}
