/*
 * Handles the reply to a collect request by telling the user, and on success updates the
 * fragment's detail model and collect menu item in place.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;
import com.obvarex.youren.util.ToastUtil;

class CollectResultCallback extends ProgressApiCallback {
    final WorksDetailFragment owner;

    CollectResultCallback(WorksDetailFragment worksDetailFragment, LayoutFragment layoutFragment) {
        super(layoutFragment);
        owner =worksDetailFragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        ToastUtil.showFragmentToast(owner, "收藏成功");

        // Updates the local model so the detail shows as collected without being fetched again.
        owner.worksDetail.setIsCollectAble(false);

        // The checked state and the on icon keep the toolbar in step with the model.
        owner.collectMenuItem.setChecked(true);
        owner.collectMenuItem.setIcon(R.drawable.menu_collect_on);
    }

    @Override
    public void onNotOK(ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        // On failure nothing local changes; the toast carries the server's reason phrase.
        ToastUtil.showFragmentToast(owner, "收藏失败,原因=" + responseInfo.reasonPhrase);
    }
}
