/*
 * Opens another user's profile from a list row's avatar, sending the member id as the "uid" extra
 * under request code 4.
 */
package com.obvarex.youren.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.model.works.WorksMember;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

class AvatarClickListener implements android.view.View.OnClickListener {
	final WorksListFragment.WorksAdapter adapter;
	final WorksMember member;
	final int position;

	AvatarClickListener(WorksListFragment.WorksAdapter adapter,
			WorksMember member, int position) {
		this.adapter = adapter;
		this.member = member;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		Bundle args = new Bundle();
		args.putString("uid", member.getId() + "");
		intent.putExtras(args);
		intent.setClass(adapter.owner.mActivity, OthersProfileActivity.class);
		adapter.owner.startActivityForResult(intent, 4);
		// Remembered so case 4 of the fragment's onActivityResult can update this row, then reset
		// to -1.
		adapter.owner.clickedPosition = position;
	}
}
