/*
 * Connects the pull-to-refresh gesture to UserCenterFragment.refreshUser, which reloads both the
 * profile and the collections list.
 */
package com.obvarex.youren.ui.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final UserCenterFragment owner;

    ProfileRefreshListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshUser();
    }
}
