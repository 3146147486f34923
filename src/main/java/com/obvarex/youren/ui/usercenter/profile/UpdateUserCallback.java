/*
 * Finishes a profile save. On success it dismisses the fragment's progress dialog, clears
 * changedFields and closes the host activity with RESULT_OK. On failure it only dismisses the
 * dialog, so the pending changes stay in the map.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

class UpdateUserCallback extends ProgressApiCallback {
    final EditProfileFragment fragment;

    UpdateUserCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        fragment.progressDialog.dismiss();
        Log.d(EditProfileFragment.TAG, "updateUseInfo 成功");
        fragment.changedFields.clear();
        Log.d(EditProfileFragment.TAG, "清空临时更改的userinfo");
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
        fragment.progressDialog.dismiss();
    }
}
