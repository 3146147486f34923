/*
 * Turns a pull on the swipe layout into a server fetch of the relations through the fragment's
 * initiateRefresh, logging each pull.
 */
package com.obvarex.youren.ui.contacts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactListFragment fragment;

    RefreshListener(ContactListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        Log.i(ContactListFragment.TAG, "onRefresh called from SwipeRefreshLayout");
        fragment.initiateRefresh();
    }
}
