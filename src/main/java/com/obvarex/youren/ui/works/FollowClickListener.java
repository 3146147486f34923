/*
 * Toggles following for a row's author, deciding from the locally stored contact rather than the
 * list item: a stored follow type above 1 means unfollow; anything else, including no stored
 * contact, means follow. Following yourself is refused with a toast before any request.
 */
package com.obvarex.youren.ui.works;

import android.view.View;
import android.widget.Toast;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.model.works.WorksItem;
import com.obvarex.youren.netapi.FollowApi;

class FollowClickListener implements android.view.View.OnClickListener {
	final WorksListFragment.WorksAdapter adapter;

	final String userId;
	final WorksItem item;
	final WorksListFragment.WorksItemViewHolder holder;

	FollowClickListener(WorksListFragment.WorksAdapter adapter,
			String userId, WorksItem item,
			WorksListFragment.WorksItemViewHolder holder) {
		this.adapter = adapter;
		this.userId = userId;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		// Null when the author is not stored; FollowCallback then fetches the user, and
		// UnfollowCallback is only created with a non-null user.
		User user = adapter.userDao.queryContactByUserId(userId);
		if (user != null
				&& user.getFollow_type() > 1) {
			// 取消关注
			new FollowApi().unfollow(
					userId, new UnfollowCallback(this,
							user));
		} else {
			// The self check guards only the follow branch.
			if (userId.equals(adapter.owner.currentUserId)) {
				Toast.makeText(adapter.owner.mActivity, "不能关注自己", Toast.LENGTH_SHORT).show();
				return;
			}
			// 关注
			new FollowApi().follow(
					userId,
					new FollowCallback(this,
							user));			
		}
		
	}
}
