/*
 * Handles the server reply to the update started by NicknameDialogFragment.save. On success, after
 * the base handling, it notifies the dialog's target fragment with RESULT_OK and null data and
 * shows a toast on the dialog's activity. The target fragment must therefore still exist when the
 * reply arrives.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.util.FragmentHelper;
import com.obvarex.youren.util.ToastUtil;

class NicknameUpdateCallback extends ProgressApiCallback {
    final NicknameDialogFragment dialog;

    NicknameUpdateCallback(NicknameDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        // 继续调用Fragment的保存的方法
        FragmentHelper.logger.d("修改nickname 成功，准备返回UsercenterFragment");
        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), Activity.RESULT_OK, null);
        ToastUtil.showToast(dialog.getActivity(), "修改成功");
    }
}
