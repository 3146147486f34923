/*
 * Forwards a row's follow-button tap to the list adapter together with the user bound to that row,
 * so onFollowClick decides between following at once and asking to unfollow.
 */
package com.obvarex.youren.ui.contacts;

import android.view.View;

import com.obvarex.youren.model.user.User;

      class FollowButtonClickListener implements View.OnClickListener {
            final ContactListFragment.ContactAdapter adapter;
            final ContactListFragment.ContactViewHolder holder;
            final User user;

          FollowButtonClickListener(ContactListFragment.ContactAdapter adapter, ContactListFragment.ContactViewHolder holder,User user){
              this.adapter=adapter;
              this.holder=holder;
              this.user=user;
          }
            @Override
            public void onClick(View v) {
                adapter.onFollowClick(holder.followButton, user);
            }
    }
