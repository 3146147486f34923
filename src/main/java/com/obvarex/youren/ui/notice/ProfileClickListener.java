/*
 * Opens the profile of the member who triggered a notice, passing the member id as uid and the
 * nickname in the intent extras; it is attached to each row's avatar.
 */
package com.obvarex.youren.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.model.jpush.JpushEvent;
import com.obvarex.youren.ui.notice.JpushNoticeFragment.NoticeAdapter;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

class ProfileClickListener implements View.OnClickListener {

	private final NoticeAdapter adapter;
	private final JpushEvent event;

	ProfileClickListener(NoticeAdapter adapter, JpushEvent event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.mActivity, OthersProfileActivity.class);
		Bundle bundle = new Bundle();
		// The member id goes through String.valueOf, as bindView does for contact lookups.
		bundle.putString("uid", String.valueOf(event.getMember_id()));
		bundle.putString("nickname", event.getNickname());
		intent.putExtras(bundle);
		adapter.fragment.startActivity(intent);
	}
}
