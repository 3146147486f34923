/*
 * Runs after a follow request succeeds. It sets the AppConfig dirty flags so other screens reload
 * their follow and contact data. It moves the user's follow_type to its followed value, restyles
 * the button to match bindView's mapping, and records the follow in the database.
 */
package com.obvarex.youren.ui.notice;

import android.widget.Button;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;

class FollowResultCallback extends ProgressApiCallback {
		final NoticeAdapter adapter;
		final User user;
		final Button button;

		FollowResultCallback(NoticeAdapter adapter,
							 User user, Button button) {
			this.adapter = adapter;
			this.user = user;
			this.button = button;
		}

		@Override
		public void onOK(ResponseInfo<String> response) {
			super.onOK(response);
			AppConfig.followChanged = true;
			AppConfig.followListDirty = true;
			AppConfig.contactsDirty = true;
			// Example: type 1 becomes 3 with the mutual label and hovered state; any other value
			// becomes 2, selected.
			if(user.getFollow_type() == 1){
				user.setFollow_type(3);
				button.setHovered(true);
				button.setSelected(false);
				button.setText("互关注");
			}
			else{
				user.setFollow_type(2);
				button.setSelected(true);
				button.setHovered(false);
				button.setText("已关注");
			}
			adapter.userDao.updateFocusStatusWhenUserInDB(user.getId(), true);
		}
	}
