/*
 * Runs after an unfollow request made from the works detail screen. It keeps the user id and the
 * user as they were before the call, and updates local state only on success.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback;

/**
 * Unfollow result: flags contacts as changed, clears the stored follow status and deselects both
 * focus buttons.
 */
class ContactUnfollowCallback extends ApiCallback {
    final WorksDetailFragment owner;
    final String userId;
    /**
     * Its follow_type is read after the call to choose the new temporary follow type.
     */
    final User user;

    ContactUnfollowCallback(WorksDetailFragment worksDetailFragment, String userId,User user) {
        owner =worksDetailFragment;
        this.userId = userId;
        this.user = user;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        // This shared flag is only set here, never cleared.
        AppConfig.contactsChanged = true;
        owner.userDao.updateFocusStatusWhenUserInDB(userId,false);
        // A follow type of 3 drops to 1; any other type becomes -1.
        owner.worksDetail.setFollowTypeTemp(user.getFollow_type() == 3 ? 1 : -1);
        // Both buttons are cleared so the anchored copy and the pinned copy of the follow button
        // stay in step.
        owner.anchorFocusButton.setSelected(false);
        owner.pinnedFocusButton.setSelected(false);
    }
}
