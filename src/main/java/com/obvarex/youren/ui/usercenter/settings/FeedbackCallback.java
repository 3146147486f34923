/*
 * Reacts to the feedback upload for FeedbackFragment. On success it thanks the user and, if the
 * fragment is still attached, pops it off the back stack. On failure it only shows a retry message
 * and leaves the typed text in place.
 */
package com.obvarex.youren.ui.usercenter.settings;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.util.ToastUtil;

class FeedbackCallback extends ApiCallback {

    final FeedbackFragment fragment;

    FeedbackCallback(FeedbackFragment feedbackFragment) {
        fragment = feedbackFragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

        ToastUtil.showFragmentToast(fragment, "反馈发送成功，谢谢");
        // 回复到达前已离开本页时，没有可返回的页面
        if (fragment.isAdded()) {
            fragment.getFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        ToastUtil.showFragmentToast(fragment, "反馈发送失败，请稍后再试");
    }
}
