/*
 * Sends a like for the current works when the detail still allows one. It shows a toast and sends
 * nothing otherwise.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

import com.obvarex.youren.netapi.LikeApi;
import com.obvarex.youren.util.ToastUtil;

class LikeClickListener implements View.OnClickListener {
    final WorksDetailFragment owner;

    LikeClickListener(WorksDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // This guard uses the local isLikeAble flag, so no request goes out for works already
        // liked.
        if (!owner.worksDetail.isLikeAble()) {
            ToastUtil.showFragmentToast(owner, "已经点过赞了，谢谢");
            return;
        }
        LikeApi likeApi = new LikeApi();
        // The works id is sent as a string, and the callback holds this listener so it can reach
        // the fragment.
        likeApi.like(String.valueOf(owner.worksDetail.getId()), "0", new LikeCallback(this));

    }
}
