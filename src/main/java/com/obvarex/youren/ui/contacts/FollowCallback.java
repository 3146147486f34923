package com.obvarex.youren.ui.contacts;

import android.widget.Button;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.contacts.OthersContact;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

/**
 * There is no failure override, so on error the button is left as it was.
 */
class FollowCallback extends ProgressApiCallback {
    final OthersContactsFragment fragment;
    final OthersContact contact;
    final Button button;

    FollowCallback(OthersContactsFragment fragment, OthersContact contact, Button button){
        this.fragment = fragment;
        this.contact = contact;
        this.button = button;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);

        AppConfig.followChanged = true;
        AppConfig.relationChanged = true;

        // follow_type 1 leads to the mutual state (hovered, "互关注") and also raises friendsChanged.
        // Any other value leads to the plain followed state (selected). Either state makes the
        // next click unfollow.
        if (contact.getFollow_type() == ContactListFragment.TYPE_FANS) {
            AppConfig.friendsChanged = true;
            button
                    .setHovered(true);
            button.setText("互关注");
        } else {
            button
                    .setSelected(true);
            button.setText("已关注");
        }
    }
}
