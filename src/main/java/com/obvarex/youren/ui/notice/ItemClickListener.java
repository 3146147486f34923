/*
 * Opens the work that a like or comment notice refers to, passing the event's item id and its item
 * content as the title.
 */
package com.obvarex.youren.ui.notice;

import android.view.View;

import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;

class ItemClickListener implements View.OnClickListener {
	private final NoticeAdapter adapter;
	private final JpushEvent event;

	ItemClickListener(NoticeAdapter adapter, JpushEvent event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openWork(event.getItem_id(), event.getItem_content());

	}

}
