/*
 * Runs after a follow request succeeds and updates the open profile fragment to match. It changes
 * the contact's follow type, the follow button, the local contact record, the follower count and
 * the follow listener. It also raises global change flags so other screens reload.
 */
package com.obvarex.youren.ui.usercenter;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.contacts.ContactListFragment;
import com.obvarex.youren.ui.works.WorksListFragment;

class FollowCallback extends ProgressApiCallback {

    final OthersProfileFragment fragment;

    FollowCallback(final OthersProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(final ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        AppConfig.followChanged = true;
        AppConfig.contactsChanged = true;

        // If this user already followed us, following back makes the relation mutual; otherwise it
        // becomes a plain follow.
        if (fragment.contactUser.getFollow_type() == ContactListFragment.TYPE_FANS) {
            AppConfig.mutualFollowChanged = true;
            fragment.contactUser.setFollow_type(ContactListFragment.TYPE_MUTUAL);
            fragment.followButton.setHovered(true);
            fragment.followButton.setText("互关注");
        } else {
            fragment.contactUser.setFollow_type(ContactListFragment.TYPE_FOLLOW);
            fragment.followButton.setSelected(true);
            fragment.followButton.setText("已关注");
        }

        // isFollowing() is read before setFollowing(true) below, so it still reflects the state
        // from before this response.
        if (fragment.isFollowing()) {
            new UserDao(fragment.getActivity()).updateFocusStatusWhenUserInDB(
                    fragment.contactUser.getId(), true);
        } else {
            new UserDao(fragment.getActivity()).saveContact(fragment.contactUser);
        }

        fragment.setFollowing(true);
        // The count is adjusted locally rather than refetched, for example 12 becomes 13.
        fragment.followerCount = fragment.followerCount + 1;
        fragment.fansCountView.setText(String.valueOf(fragment.followerCount).trim());

        // The listener is optional, so it is notified only when one is set.
        if (fragment.followStateListener != null) {
            fragment.followStateListener.onFollowChanged(true);
        }
        WorksListFragment.setWorksChanged(true);
    }
}
