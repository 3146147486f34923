/*
 * Runs on the UI thread after a failed chat login or conversation load. It calls App.logout(null),
 * hides the common progress bar if the current layout has one, and shows a failure toast.
 */
package com.obvarex.youren.ui.accounts;

import android.view.View;

import com.obvarex.youren.App;
import com.obvarex.youren.R;
import com.obvarex.youren.util.ToastUtil;

class LoginFailureTask implements Runnable {

    final EasemobLoginCallback callback;

    LoginFailureTask(EasemobLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        App.getInstance().logout(null);
        // 登录表单上的进度条不再转
        View progressBar = callback.activity.findViewById(R.id.commonProgressbar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        ToastUtil.showToastRes(callback.activity, R.string.login_failure_failed);
    }

}
