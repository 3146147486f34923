/*
 * Progress-reporting callback that, on success, parses a single user from the response JSON and
 * saves it as a contact through MainActivity's userDao.
 */
package com.obvarex.youren.ui;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.JsonUtils;

class UserFetchCallback extends ProgressApiCallback {
    final MainActivity activity;

    UserFetchCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        User user = JsonUtils.fromJson(responseInfo.result, new UserTypeToken(this).getType());
        // The follow type is forced to -1 before saving, whatever the server sent.
        user.setFollow_type(-1);
        activity.userDao.saveContact(user);
    }
}
