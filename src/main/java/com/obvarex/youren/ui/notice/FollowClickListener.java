/*
 * Handles taps on a follow row's button. It re-reads the contact from the database at tap time, so
 * the row's older copy doesn't decide. It then either sends a follow request through the adapter
 * or shows an already-followed toast.
 */
package com.obvarex.youren.ui.notice;

import android.view.View;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.ViewHolder;
import com.obvarex.youren.util.ToastUtil;

class FollowClickListener implements View.OnClickListener {
	private final NoticeAdapter adapter;
	private final User user;
	private final ViewHolder holder;

	FollowClickListener(NoticeAdapter adapter, User user, ViewHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// the user may not be stored locally yet
		if (user == null)
			return;
		User userInDb = adapter.userDao.queryContactByUserId(user.getId());
		if (userInDb == null)
			return;
		// A follow_type of 2 or more counts as already followed; only lower values send the
		// request.
		if (userInDb.getFollow_type() < 2)
			adapter.followUser(holder.followButton, userInDb);
		else
			ToastUtil.showFragmentToast(adapter.fragment, "您已关注了TA");
	}

}
