/*
 * Progress-reporting API callback that, once a request succeeds, parses the response body as a
 * JSON array of users and stores them as contacts through MainActivity's userDao.
 */
package com.obvarex.youren.ui;

import com.google.gson.Gson;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

import java.util.List;

class ContactListCallback extends ProgressApiCallback {
    final MainActivity activity;

    ContactListCallback(MainActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        // The parent's success handling runs before parsing.
        super.onOK(responseInfo);
        Gson gson = new Gson();
        List<User> userList = gson.fromJson(responseInfo.result, new UserListTypeToken(this).getType());
        // Gson returns null for an empty or literal null body, and that case saves nothing.
        if (userList != null) {
            activity.userDao.saveContactList(userList);
        }
    }
}
