/*
 * Opens another user's profile screen for a contacts-adapter row. It passes the uid and nickname
 * given at construction, plus a fixed relation of 3, as extras. The adapter only provides the
 * context that starts the activity.
 */
package com.obvarex.youren.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obvarex.youren.ui.usercenter.OthersProfileActivity;

class ProfileClickListener implements View.OnClickListener{
    final ContactsFragment.ContactAdapter    owner;
    final String uid;
    final String nickname;

    ProfileClickListener(ContactsFragment.ContactAdapter owner, String uid, String nickname){
        this.owner=owner;
        this.uid=uid;
        this.nickname=nickname;
    }

    @Override
    public void onClick(View view) {
        Intent otherProfileIntent = new Intent(owner.getContext(),
                OthersProfileActivity.class);
        Bundle otherProfileBundle=new Bundle();
        otherProfileBundle.putString("uid",uid);
        otherProfileBundle.putString("nickname",nickname);
        otherProfileBundle.putInt("relation",3);

        otherProfileIntent.putExtras(otherProfileBundle);
        owner.getContext().startActivity(otherProfileIntent);
    }
}
