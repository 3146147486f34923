/*
 * Handles the server's reply to a password change for ChangePasswordFragment and hides its
 * progress bar on either outcome. On success it clears the saved password, tells the user and
 * leaves the page; on failure it logs the reply and shows the reason phrase.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.util.Log;
import android.view.View;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;

import java.net.HttpURLConnection;

class ChangePasswordCallback extends ProgressApiCallback {

    final ChangePasswordFragment fragment;

    ChangePasswordCallback(ChangePasswordFragment frag) {
        fragment = frag;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        // submit made the bar visible just before the request, so both outcomes must hide it
        // again.
        fragment.progressBar.setVisibility(View.INVISIBLE);

        // 不在本地保存明文密码，清掉以前存的
        PrefsUtil.getInstance().putString("password", "");

        ToastUtil.showToast(fragment.getActivity(), "密码修改成功！");

        // 回复到达前已离开本页时，没有可返回的页面
        if (fragment.isAdded()) {
            fragment.getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        Log.e(ChangePasswordFragment.TAG, responseInfo.toString());
        if (responseInfo.statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            // 400 暂无单独处理
        }
        // The reason phrase from the HTTP status line is shown to the user as the error, whatever
        // the status code.
        String msg = responseInfo.reasonPhrase;
        ToastUtil.showToast(fragment.getActivity(), msg);
    }
}
