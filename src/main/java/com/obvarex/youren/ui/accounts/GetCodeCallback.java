/*
 * Handles the reply to the SMS code request sent from ForgetPwdFragment. Both outcomes first run
 * the ProgressApiCallback handling and dismiss the fragment's progress dialog. Success shows a
 * confirmation toast, and failure shows a message chosen by the HTTP status.
 */
package com.obvarex.youren.ui.accounts;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.ToastUtil;

class GetCodeCallback extends ProgressApiCallback {

    final ForgetPwdFragment fragment;

    GetCodeCallback(ForgetPwdFragment fragment, LayoutFragment layoutFragment) {
        super(layoutFragment);
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        ToastUtil.showToast(fragment.getActivity(), "成功获取验证码");
        fragment.dismissProgressDiaFrag();
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        fragment.dismissProgressDiaFrag();
        String msg = "";
        // Status 400 gets a message about a wrong or already registered number, and 500 gets a
        // send-failure message. Any other status, such as 404, gets a generic retry message.
        switch (responseInfo.statusCode) {
            case 400:
                msg = "获取验证码失败,您输入的号码有误或已注册过";
                break;
            case 500:
                msg = "发送请求失败，请稍后重试";
                break;
            default:
                msg = "获取验证码失败，请稍后重试";
                break;
        }
        ToastUtil.showToast(fragment.getActivity(), msg);
    }

}
