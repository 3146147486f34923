package com.obvarex.youren.ui.accounts;

import com.obvarex.youren.App;
import com.obvarex.youren.R;
import com.obvarex.youren.util.ToastUtil;

class LoginFailureTask implements Runnable {

    final EasemobLoginCallback callback;

    LoginFailureTask(EasemobLoginCallback c) {
        callback = c;
    }

    @Override
    public void run() {
        App.getInstance().logout(null);
        ToastUtil.showToastRes(callback.activity, R.string.login_failure_failed);
    }

}
