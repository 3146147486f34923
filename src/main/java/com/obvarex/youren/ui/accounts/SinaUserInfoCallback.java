/*
 * Receives the app server's reply to the Sina OAuth login and only logs the response body after
 * the ApiCallback handling. Failures are left to ApiCallback.
 */
package com.obvarex.youren.ui.accounts;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ApiCallback;

class SinaUserInfoCallback extends ApiCallback {

    final SinaAuthListener listener;

    SinaUserInfoCallback(SinaAuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Log.d(LoginFragment.TAG, responseInfo.result);
    }

}
