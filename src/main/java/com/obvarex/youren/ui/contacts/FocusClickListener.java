/*
 * Handles taps on an app-user row's follow button. Depending on the follow state captured when the
 * row was bound, it calls FollowApi unfollow or follow for the user id. It passes itself to the
 * result callback, which can then reach the adapter, contact and row holder that it keeps.
 */
package com.obvarex.youren.ui.contacts;

import android.view.View;

import com.obvarex.youren.model.contacts.Contact;
import com.obvarex.youren.netapi.FollowApi;

class FocusClickListener implements View.OnClickListener {
    final ContactsFragment.ContactAdapter adapter;
    final boolean focused;
    final String userId;
    final Contact contact;
    final ContactsFragment.ViewHolder holder;

    FocusClickListener(ContactsFragment.ContactAdapter adapter, boolean focused, String userId, Contact contact, ContactsFragment.ViewHolder holder) {
        this.adapter = adapter;
        this.focused = focused;
        this.userId = userId;
        this.contact = contact;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (focused)//退关
        {
            new FollowApi().unfollow(userId, new UnfollowSuccessCallback(this));
        } else//关注
        {
            new FollowApi().follow(userId, new FollowSuccessCallback(this));
        }
    }
}
