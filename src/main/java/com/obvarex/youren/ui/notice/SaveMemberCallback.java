/*
 * Result handler for a member fetch started from JpushNoticeFragment's NoticeAdapter. On success
 * it parses the body as a single User, sets its follow type and writes it through the adapter's
 * userDao.
 */
package com.obvarex.youren.ui.notice;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;
import com.obvarex.youren.util.JsonUtils;

/**
 * Saves a fetched member locally so later binds find it in UserDao.
 */
class SaveMemberCallback extends ProgressApiCallback {

	private final NoticeAdapter adapter;


	SaveMemberCallback(NoticeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onOK(ResponseInfo<String> result) {
		super.onOK(result);
		// The whole response body is expected to be one user object, not a list.
		User user = JsonUtils.fromJson(result.result, new UserTypeToken().getType());
		// Stored as follow_type 1, which rows show as not followed.
		user.setFollow_type(1);
		this.adapter.userDao.saveContact(user);
	}}
