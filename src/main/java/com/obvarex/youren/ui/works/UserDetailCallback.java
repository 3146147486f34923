/*
 * After a follow for a user who was not known locally, it parses the fetched member, stores it as
 * a followed contact and sets the works detail's temporary follow type.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.JsonUtils;

class UserDetailCallback extends ApiCallback {
    final ContactFollowCallback owner;

    UserDetailCallback(ContactFollowCallback contactFollowCallback) {
        owner = contactFollowCallback;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        // Parses the reply with the type from UserDetailTypeToken instead of a plain class.
        User user = JsonUtils.fromJson(responseInfo.result,new UserDetailTypeToken(this).getType());
        // Set before saving, so the stored contact already carries follow type 2.
        user.setFollow_type(2);
        owner.owner.userDao.saveContact(user);
        owner.owner.worksDetail.setFollowTypeTemp(2);
    }
}
