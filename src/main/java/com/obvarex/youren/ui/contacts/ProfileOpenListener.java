/*
 * Opens another user's profile when a row of the relation list is tapped. The uid and nickname are
 * read from the user at click time, and the relation extra is fixed at 100. The context given at
 * bind time starts the activity, and the adapter reference is only stored.
 */
package com.obvarex.youren.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

class ProfileOpenListener implements View.OnClickListener {
    final ContactListFragment.ContactAdapter adapter;
    final Context context;
    final User user;

    ProfileOpenListener(ContactListFragment.ContactAdapter adapter,
                        Context context, User mUser) {
        this.adapter=adapter;
        this.context=context;
        this.user=mUser;
    }

    @Override
    public void onClick(View view) {
        Intent otherProfileIntent = new Intent(context,
                OthersProfileActivity.class);
        Bundle otherProfileBundle = new Bundle();
        otherProfileBundle.putString("uid",user.getId());
        otherProfileBundle.putString("nickname", user.getNickname());
        otherProfileBundle.putInt("relation",
                100);

        otherProfileIntent.putExtras(otherProfileBundle);
        context.startActivity(otherProfileIntent);
    }
}
