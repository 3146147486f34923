package com.obvarex.youren.ui.usercenter.profile;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.util.ToastUtil;

/**
 * On success, shows a toast and removes this work from the grid. Removal matches by equals, so the
 * object passed in should come from the adapter. The owner, if any, is then told the id.
 */
class DeleteWorkCallback extends ProgressApiCallback {
    final WorksListFragment fragment;
    final PersonWorksData work;
    /** The id the request was sent with, kept before a later long-press replaces it. */
    final String workId;

    DeleteWorkCallback(WorksListFragment fragment, PersonWorksData work) {
        this.fragment = fragment;
        this.work = work;
        this.workId = fragment.toBeDeletedWorksId;
    }

    @Override
    public void onOK(ResponseInfo<String> response) {
        super.onOK(response);
        ToastUtil.showToast(fragment.mActivity, "删除成功");
        fragment.adapter.remove(work);
        fragment.adapter.notifyDataSetChanged();
        if (fragment.owner != null) {
            fragment.owner.onWorkDeleted(workId);
        }
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
    }
}
