/*
 * Handles a successful follow request by marking both follow buttons, flagging contacts as
 * changed, and updating the stored follow state. It fetches the member first when no local user is
 * given.
 */
package com.obvarex.youren.ui.works;

import android.widget.Toast;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.UserApi;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class ContactFollowCallback extends ProgressApiCallback {
     final WorksDetailFragment owner;
     final User user;
     final String userId;

    ContactFollowCallback(WorksDetailFragment worksDetailFragment, User user,String userId) {
        owner = worksDetailFragment;
        this.user = user;
        this.userId = userId;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Toast.makeText(owner.mActivity,"关注成功.",Toast.LENGTH_SHORT).show();
        owner.anchorFocusButton.setSelected(true);
        owner.pinnedFocusButton.setSelected(true);
        // Sets a shared static flag so that other screens can tell the contact list has changed.
        AppConfig.contactsChanged = true;
        // With no local user, the member is fetched and UserDetailCallback saves it. Otherwise the
        // stored record is updated and the temporary follow type is set to 3 if follow_type was 1,
        // and to 2 otherwise.
        if (user==null){
            new UserApi().getMember(new UserDetailCallback(this),userId);
        }else {
            owner.worksDetail.setFollowTypeTemp(user.getFollow_type() == 1 ? 3 : 2);
            owner.userDao.updateFocusStatusWhenUserInDB(userId, true);
        }
    }
}
