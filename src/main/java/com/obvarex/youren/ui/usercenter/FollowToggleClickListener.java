/*
 * Click listener for the follow button on another user's profile; it holds the profile fragment
 * and has no state of its own.
 */
package com.obvarex.youren.ui.usercenter;

import android.view.View;

class FollowToggleClickListener implements View.OnClickListener {
    final OthersProfileFragment owner;

    FollowToggleClickListener(OthersProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click on the bound view toggles follow state through the owning fragment.
        owner.toggleFollow();
    }
}
