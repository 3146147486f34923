/*
 * Runs after a follow when the followed user was not in the local contact store: parses the
 * fetched user JSON, saves it with follow type 2, sets the list item to "2" and refreshes the
 * list.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.JsonUtils;

class FetchUserCallback extends ApiCallback {

	    final FollowCallback callback;

	    FetchUserCallback(FollowCallback callback) {
		this.callback = callback;
	    }

	    @Override
	    public void onOK(ResponseInfo<String> responseInfo) {
		super.onOK(responseInfo);
		User user = JsonUtils.parseObject(responseInfo.result, new UserTypeToken(this).getType());
		user.setFollow_type(2);
		callback.listener.adapter.userDao.saveContact(user);
		
		callback.listener.item.setFollow_type("2");
		callback.listener.adapter.owner.adapter.notifyDataSetChanged();
	    }
}
