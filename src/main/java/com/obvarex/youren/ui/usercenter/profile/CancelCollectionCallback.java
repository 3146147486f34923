package com.obvarex.youren.ui.usercenter.profile;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.usercenter.model.PersonWorksData;
import com.obvarex.youren.util.ToastUtil;

/**
 * On success, removes the item from the grid. It then tells the owner (the user centre page or the
 * host activity) this item's id, not that of a later long-press.
 */
class CancelCollectionCallback extends ProgressApiCallback {
    final PersonWorksData work;
    /** The id the request was sent with, kept before a later long-press replaces it. */
    final String workId;
    final WorksListFragment fragment;

    CancelCollectionCallback(WorksListFragment fragment, PersonWorksData work) {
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
        // owner is null when the host does not implement the listener or the fragment has
        // detached.
        if (fragment.owner != null) {
            fragment.owner.onWorkDeleted(workId);
        }
    }

    @Override
    public void onNotOK(ResponseInfo<String> response) {
        super.onNotOK(response);
    }
}
