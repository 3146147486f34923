/*
 * Connects a SwipeRefreshLayout pull to ContactsFragment.initiateRefresh and logs each pull with
 * that fragment's TAG.
 */
package com.obvarex.youren.ui.contacts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

/**
 * A swipe gesture runs the same upload-and-reload as onResume.
 */
class PhoneContactsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContactsFragment contactsFragment;

    PhoneContactsRefreshListener(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void onRefresh() {
        Log.i(ContactsFragment.TAG, "onRefresh called from SwipeRefreshLayout");
        contactsFragment.initiateRefresh();
    }
}
