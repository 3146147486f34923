/*
 * Handles a successful follow: sets the global data-changed flag, toasts, selects the row's follow
 * button, then updates the item's follow type. When the contact was not found locally,
 * FetchUserCallback fetches and stores the user; otherwise the stored contact's focus status is
 * updated directly.
 */
package com.obvarex.youren.ui.works;

import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class FollowCallback extends ProgressApiCallback {
        final FollowClickListener listener;
	final User user;

	FollowCallback(FollowClickListener listener, User user) {
		this.listener = listener;
		this.user = user;
	}

	@Override
	public void onOK(ResponseInfo<String> responseInfo) {
	    super.onOK(responseInfo);
	    AppConfig.dataChanged = true;
	    Toast.makeText(listener.adapter.owner.mActivity, "关注成功.", Toast.LENGTH_SHORT).show();

	    listener.holder.concernButton.setSelected(true);

	    if (user == null) {
		//没有在数据库中找到，需要联网获取用户信息
		new UserApi().getMember(new FetchUserCallback(this), listener.userId);
	    } else {
		// A stored follow type above 0 gives "3", otherwise "2".
		listener.item.setFollow_type(user.getFollow_type()>0?"3":"2");
		listener.adapter.owner.adapter.notifyDataSetChanged();	
		listener.adapter.userDao.updateFocusStatusWhenUserInDB(listener.userId, true);
	    }
	}
}
