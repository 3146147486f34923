/*
 * Long-pressing a notice opens a confirmation dialog targeted at the fragment with REQUEST_DELETE.
 * The notice's createDate goes in the bundle and comes back to onActivityResult, which deletes by
 * it.
 */
package com.obvarex.youren.ui.notice;

import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.ui.AlertDialogFragment;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;

class LongClickListener implements View.OnLongClickListener {

	private final NoticeAdapter adapter;
	private final JpushEvent event;

	LongClickListener(NoticeAdapter adapter, JpushEvent event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public boolean onLongClick(View v) {
		Bundle deleteBundle = new Bundle();
		deleteBundle.putString("msg", "确认要删除这条通知吗？");
		deleteBundle.putString("date", event.createDate);
		AlertDialogFragment deleteDialog = AlertDialogFragment
				.newInstance(deleteBundle);
		deleteDialog.setTargetFragment(adapter.fragment,
				JpushNoticeFragment.REQUEST_DELETE);
		deleteDialog.show(adapter.fragment.getFragmentManager(), "alert");
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
