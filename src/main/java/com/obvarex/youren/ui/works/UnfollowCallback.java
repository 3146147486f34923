/*
 * Handles a successful unfollow: flags data as changed, sets the item's follow type, unselects the
 * follow button, refreshes the list and marks the stored contact as not followed.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback;

class UnfollowCallback extends ApiCallback {
    final FollowClickListener listener;
    final User user;

    UnfollowCallback(FollowClickListener listener,
		   User user) {
	this.listener = listener;
	this.user = user;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
	super.onOK(responseInfo);
	AppConfig.dataChanged = true;
	// user is the stored contact that FollowClickListener found, so it is non-null here; stored
	// type 3 maps to "1" and any other type to "-1".
	listener.item.setFollow_type(user.getFollow_type()==3?"1":"-1");
	listener.holder.concernButton.setSelected(false);
	listener.adapter.owner.adapter.notifyDataSetChanged();
	listener.adapter.userDao.updateFocusStatusWhenUserInDB(listener.userId, false);
    }
}
