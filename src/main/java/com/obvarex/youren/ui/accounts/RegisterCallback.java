package com.obvarex.youren.ui.accounts;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ApiCallback2;
import com.obvarex.youren.util.PrefsUtil;
import com.obvarex.youren.util.ToastUtil;

/**
 * 处理注册请求返回数据
 */
class RegisterCallback extends ApiCallback2 {

    final String phone;
    final String password;
    final RegistFragment fragment;

    RegisterCallback(RegistFragment registFragment, String phone, String password) {
        super();
        this.fragment = registFragment;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        fragment.dismissProgressDiaFrag();
        PrefsUtil.getInstance().putString("username", phone);
        // 不保存明文密码（同时清掉旧版本存下的）
        PrefsUtil.getInstance().putString("password", "");
        ToastUtil.showToast(fragment.mActivity, "注册成功！");
        if(fragment.listener!=null)
            fragment.listener.onRegistered();
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        fragment.dismissProgressDiaFrag();
        String msg;
        if (responseInfo.statusCode == 400) {
            msg = "验证码过期，请重新获取";
        }
        else{
            msg = "注册失败，请稍后再试";
        }
        ToastUtil.showFragmentToast(fragment, msg);
    }
}
