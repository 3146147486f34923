/*
 * Handles the response for another user's profile. On success it stores the parsed user and
 * follower count on the fragment, then posts MSG_REFRESH so the views are updated later from the
 * handler. On failure the base class handles the response first, and then the refresh spinner is
 * stopped if the fragment is still attached.
 */
package com.obvarex.youren.ui.usercenter;

import android.os.Message;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.JsonUtils;

class OthersProfileInfoCallback extends ProgressApiCallback {

    /**
     * The fragment whose user, followerCount and handler this callback reads and writes.
     */
    final OthersProfileFragment userCenter;

    OthersProfileInfoCallback(final OthersProfileFragment fragment) {
        this.userCenter = fragment;
    }

    @Override
    public void onOK(final ResponseInfo<String> responseInfo) {
        // The profile is parsed here, but views change only when the handler processes the
        // message.
        userCenter.user = JsonUtils.fromJson(responseInfo.result, User.class);
        // The count is copied so follow actions can change it locally; it stays 0 without
        // statistics.
        if (userCenter.user.getStatistics() != null) {
            userCenter.followerCount = userCenter.user.getStatistics().followerCount;
        }
        // obtainMessage binds the message to this handler, so sendToTarget delivers it there
        // without naming the handler again.
        Message msg = userCenter.handler.obtainMessage();
        // refresh message of UserCenterHandler
        msg.what = OthersProfileFragment.UserCenterHandler.MSG_REFRESH;
        msg.sendToTarget();
    }

    @Override
    public void onNotOK(final ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        // Stops the pull-to-refresh spinner, which the handler would otherwise stop.
        if (userCenter.isAdded()) {
            userCenter.setRefreshing(false);
        }
    }
}
