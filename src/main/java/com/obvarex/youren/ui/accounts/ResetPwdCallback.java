/*
 * Handles the reply to the password reset that ForgetPwdFragment submits through
 * UserApi.createSession. Success logs the body, blanks the stored password preference and shows a
 * confirmation toast. Failure dismisses the fragment's progress dialog, logs the reason phrase
 * when one is present and shows a failure toast.
 */
package com.obvarex.youren.ui.accounts;

import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;

class ResetPwdCallback extends ProgressApiCallback {

    final String password;
    final ForgetPwdFragment fragment;

    ResetPwdCallback(ForgetPwdFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        Log.w(ForgetPwdFragment.TAG, responseInfo.result);
        // 不保存明文密码（同时清掉旧版本存下的）
        PrefsUtil.getInstance().putString("password", "");
        ToastUtil.showToast(fragment.getActivity(), "找回密码成功！");
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        fragment.dismissProgressDialog();
        // reasonPhrase can be null, so it is only logged when present.
        if (responseInfo.reasonPhrase != null) {
            Log.w(ForgetPwdFragment.TAG, responseInfo.reasonPhrase);
        }
        ToastUtil.showToast(fragment.getActivity(), "重置密码失败！");
    }

}
