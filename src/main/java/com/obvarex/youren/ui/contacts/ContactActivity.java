/*
 * Picks which contacts list to show from the Intent extras and puts it in android.R.id.content.
 * For another user, OthersContactsFragment gets the whole extras bundle; for the current user,
 * ContactListFragment gets the follow type and the user's own nickname.
 */
package com.obvarex.youren.ui.contacts;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.util.UserHelper;

/**
 * 关注 / 粉丝列表。extras：followType（2 关注，1 粉丝）；isMy 为 false 时是 uid 这个用户的列表（nickname 用于标题），
 * 否则是我自己的列表
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so nothing is added again.
        if (savedInstanceState != null) {
            return;
        }
        // With no extras, isMy defaults to true and followType to TYPE_FOLLOW, so the current
        // user's follow list is shown.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        Fragment fragment;
        if (!extras.getBoolean("isMy", true)) {
            fragment = OthersContactsFragment.newInstance(extras);
        } else {
            // If no user is stored locally, the fragment gets a null nickname.
            User me = UserHelper.getUser();
            fragment = ContactListFragment.newInstance(extras.getInt("followType", ContactListFragment.TYPE_FOLLOW),
                    me != null ? me.getNickname() : null);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit();
    }
}
