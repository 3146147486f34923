/*
 * Reloads the fragment's notices when the list is pulled down to refresh.
 */
package com.obvarex.youren.ui.notice;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final JpushNoticeFragment fragment;
	RefreshListener(JpushNoticeFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onRefresh() {
		fragment.refreshFrag();
	}

}
