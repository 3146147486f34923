/*
 * Runs after an uncollect request. On success it resets the work's collect flag and the collect
 * menu item on the detail fragment.
 */
package com.obvarex.youren.ui.works;

import com.lidroid.xutils.http.ResponseInfo;
import com.obvarex.youren.R;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;
import com.obvarex.youren.ui.LayoutFragment;

/**
 * Uncollect result: the work becomes collectable again and the menu item shows its unchecked off
 * icon.
 */
class UncollectResultCallback extends ProgressApiCallback {
    final WorksDetailFragment owner;

    UncollectResultCallback(WorksDetailFragment worksDetailFragment, LayoutFragment layoutFragment) {
        // The layout fragment goes to the ProgressApiCallback constructor, while owner is the
        // detail fragment whose state is changed.
        super(layoutFragment);
        owner =worksDetailFragment;
    }

    @Override
    public void onOK(ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);

        owner.worksDetail.setIsCollectAble(true);

        // The checked state and the icon are changed together so that the item's state and its
        // image stay in agreement.
        owner.collectMenuItem.setChecked(false);
        owner.collectMenuItem.setIcon(R.drawable.menu_collect_off);
    }
}
