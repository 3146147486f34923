/*
 * Handles the request ProfileWorksFragment sends when it is created. On success it logs the raw
 * response body after the base class's handling, and a failure is left to the base class.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class ProfileWorksCallback extends ProgressApiCallback {
    final ProfileWorksFragment fragment;

    ProfileWorksCallback(ProfileWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        Log.d(ProfileWorksFragment.TAG,"result="+ response.result);
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
    }
}
