/*
 * Click listener for the greet button on another user's profile, holding the profile fragment it
 * forwards to.
 */
package com.obvarex.youren.ui.usercenter;

import android.view.View;

class ChatClickListener implements View.OnClickListener {
    final OthersProfileFragment owner;

    ChatClickListener(OthersProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any click on the bound view starts a chat through the owning fragment.
        owner.startChat();
    }
}
