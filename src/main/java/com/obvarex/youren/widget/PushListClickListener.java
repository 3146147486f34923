/*
 * Handles a click that starts a load-more on a PushListView. It acts only when loading more is
 * enabled and no load is running. When refreshing is enabled, it also waits until no refresh is in
 * progress.
 */
package com.obvarex.youren.widget;

import android.view.View;

class PushListClickListener implements View.OnClickListener {
    final PushListView pushListView;

    PushListClickListener(PushListView pushListView) {
        this.pushListView = pushListView;
    }

    @Override
    public void onClick(View v) {
        // start loading more unless already loading (or refreshing, when refresh is enabled)
        if (this.pushListView.loadMoreEnabled) {
            if (this.pushListView.refreshEnabled) {
                if (this.pushListView.footerState != 1
                        && this.pushListView.headerState != 2) {
                    // The state is set to 1 before startLoadMore is called, so further clicks
                    // while loading are ignored.
                    this.pushListView.footerState = 1;
                    this.pushListView.startLoadMore();
                }
            } else if (this.pushListView.footerState != 1) {
                this.pushListView.footerState = 1;
                this.pushListView.startLoadMore();
            }
        }
    }
}
