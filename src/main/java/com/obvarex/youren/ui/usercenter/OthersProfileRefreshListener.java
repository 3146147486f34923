/*
 * Starts a reload of the shown user's data when the user pulls to refresh, using the userId
 * already stored on the fragment.
 */
package com.obvarex.youren.ui.usercenter;

import android.support.v4.widget.SwipeRefreshLayout;

class OthersProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The only state the listener holds; every refresh reads userId from this fragment at that
     * moment.
     */
    final OthersProfileFragment fragment;

    OthersProfileRefreshListener(final OthersProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Reloads profile and collections. The handler stops the spinner once the profile arrives,
        // or OthersProfileInfoCallback.onNotOK stops it on failure.
        // loadUserInfo also reloads the collections.
        fragment.loadUserInfo(fragment.userId);
    }
}
