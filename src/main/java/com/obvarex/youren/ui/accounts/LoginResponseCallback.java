package com.obvarex.youren.ui.accounts;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.model.user.User;
import com.obvarex.youren.netapi.callback.ApiCallback2;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;
import com.obvarex.youren.util.UserHelper;

/**
 * 处理登录请求返回数据，保存用户信息并设置推送别名
 */


class LoginResponseCallback extends ApiCallback2 {

    final LoginFragment fragment;

    LoginResponseCallback(LoginFragment fragment, LayoutFragment layoutFragment) {
        super(layoutFragment);
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        Log.i(LoginFragment.TAG, "onOK");
        super.onOK(responseInfo);
        PrefsUtil.getInstance().putString("username", fragment.username);
        // 不保存明文密码（同时清掉旧版本存下的）
        PrefsUtil.getInstance().putString("password", "");
        UserHelper.saveUserJson(responseInfo.result);
        User user = UserHelper.getUser();
        PrefsUtil.getInstance().putString("mid", user.getId());
        Log.i(LoginFragment.TAG, "保存的当前的mid=uid=" + user.getId());
        JPushInterface.setAlias(fragment.getActivity().getApplication(), user.getId(), new AliasCallback(this));
        fragment.onMainServerLoggedIn();
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        Log.i(LoginFragment.TAG, "onNotOk");
        if (responseInfo.statusCode == 400) {
            String errString = responseInfo.result;
            String msg;
            if (errString.equals("wrong_password")) {
                msg = "密码错误";
            } else {
                msg = "用户不存在";
            }
            ToastUtil.showToast(this.fragment.getActivity(),
                    msg);
        }
    }
}
