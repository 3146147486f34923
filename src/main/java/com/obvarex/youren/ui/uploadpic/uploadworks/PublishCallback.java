/*
 * Receives the portfolio upload result for a ClipCoverFragment. Every outcome runs the base
 * callback and then closes the fragment's progress dialog. Only success clears the shared
 * selection and cover path, raises the works and profile refresh flags, and finishes the host
 * activity with RESULT_OK. Failures leave the selection in place so the user can publish again.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.AppConfig;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.works.WorksListFragment;
import com.obvarex.youren.util.ToastUtil;

/**
 * 上传作品的结果：成功后清空本次选择并关闭发布页；个人页下次显示时重新加载，作品列表下拉刷新后显示新作品
 */
class PublishCallback extends ProgressApiCallback {
    final ClipCoverFragment fragment;

    PublishCallback(ClipCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        dismissProgress();
        // Clearing the static selection keeps the next publish from starting with these images.
        PublishWorksActivity.getSelectedImages().clear();
        PublishWorksActivity.coverPath = null;
        WorksListFragment.setWorksChanged(true);
        AppConfig.profileChanged = true;
        Activity activity = fragment.getActivity();
        // When the fragment is already detached, the shared state is still reset, but no toast is
        // shown and nothing is finished.
        if (activity != null) {
            ToastUtil.showToast(activity, "发布成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        dismissProgress();
        ToastUtil.showToast(fragment.getActivity(), "发布失败，请稍后再试");
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
        dismissProgress();
        ToastUtil.showToast(fragment.getActivity(), "发布失败，请检查网络");
    }

    private void dismissProgress() {
        // Null until publish shows it, and dismissed only while it is still showing.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
