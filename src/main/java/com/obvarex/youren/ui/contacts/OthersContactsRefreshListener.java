/*
 * Connects the swipe layout to OthersContactsFragment.refreshContacts and logs each pull under the
 * fragment's TAG first.
 */
package com.obvarex.youren.ui.contacts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

class OthersContactsRefreshListener implements  SwipeRefreshLayout.OnRefreshListener {
    final OthersContactsFragment fragment;

    OthersContactsRefreshListener(OthersContactsFragment fragment){
        this.fragment = fragment;
    }

    /**
     * A pull reloads the whole list through the same path as the first load.
     */
    @Override
    public void onRefresh() {
        Log.i(OthersContactsFragment.TAG, "onRefresh called from SwipeRefreshLayout");
        // This method performs the actual data-refresh operation.
        fragment.refreshContacts();
    }
}
