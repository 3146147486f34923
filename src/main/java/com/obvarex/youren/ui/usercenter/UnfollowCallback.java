/*
 * Runs after an unfollow request succeeds and reverses the follow state on the open profile
 * fragment. It resets the button, the follow type and the stored contact flag, lowers the follower
 * count and raises global change flags.
 */
package com.obvarex.youren.ui.usercenter;

import com.easemob.db.UserDao;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.contacts.ContactListFragment;
import com.obvarex.youren.ui.works.WorksListFragment;

class UnfollowCallback extends ProgressApiCallback {

    final OthersProfileFragment fragment;

    UnfollowCallback(final OthersProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(final ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        AppConfig.followChanged = true;
        AppConfig.contactsChanged = true;

        fragment.followButton.setText("加关注");
        fragment.followButton.setSelected(false);
        fragment.followButton.setHovered(false);
        // A mutual relation falls back to the other user still following us; otherwise the follow
        // type is set to -1.
        if (fragment.contactUser.getFollow_type() == ContactListFragment.TYPE_MUTUAL) {
            fragment.contactUser.setFollow_type(ContactListFragment.TYPE_FANS);
        } else {
            fragment.contactUser.setFollow_type(-1);
        }
        UserDao userDao = new UserDao(fragment.getActivity());
        // This only updates the flag on an existing local row; the follow path instead saves the
        // whole contact when it was not followed before.
        userDao.updateFocusStatusWhenUserInDB(fragment.userId, false);
        // The count is adjusted locally rather than refetched, for example 13 becomes 12.
        fragment.followerCount = fragment.followerCount - 1;
        fragment.fansCountView.setText(
                String.valueOf(fragment.followerCount).trim());
        if (fragment.followStateListener != null) {
            fragment.followStateListener.onFollowChanged(false);
        }
        WorksListFragment.setWorksChanged(true);
    }
}
