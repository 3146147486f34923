package com.obvarex.youren.ui;

import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback2;
import com.obvarex.youren.util.JsonUtils;

/**
 * Saves a member named by a relation push who is not stored yet. The server's follow_type already
 * tells the relation after the push, so it is stored as it comes.
 */
class ContactUserCallback extends ApiCallback2 {
    final MainActivity.JpushReceiver receiver;

    ContactUserCallback(MainActivity.JpushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        User user = JsonUtils.fromJson(responseInfo.result, User.class);
        if (user != null) {
            receiver.activity.userDao.saveContact(user);
        }
    }
}
