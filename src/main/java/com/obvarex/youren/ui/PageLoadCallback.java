/*
 * Progress-reporting callback for one page request of a BaseListFragment. On success it parses the
 * body through the fragment, then replaces or appends adapter items. On rejection or network
 * failure it stops the pull-to-refresh or load-more spinner, then shows either error or content.
 */
package com.obvarex.youren.ui;

import com.lidroid.xutils.exception.HttpException;
import com.obvarex.youren.netapi.callback.ProgressApiCallback;

import java.util.List;

class PageLoadCallback extends ProgressApiCallback {
    final BaseListFragment fragment;
    /**
     * True for a pull-to-refresh reload, false for a load-more request; this picks both the
     * adapter method and which spinner to stop.
     */
    final boolean refresh;

    PageLoadCallback(BaseListFragment fragment, LayoutFragment layoutFragment, boolean refresh) {
        super(layoutFragment);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onOK(responseInfo);
        List list = fragment.parseList(responseInfo.result);
        if (refresh) {
            fragment.adapter.replaceItems(list);
            fragment.listView.onRefreshComplete();
        }
        else {
            fragment.adapter.appendItems(list);
            fragment.listView.onLoadMoreComplete();
        }

        // Paging continues only on a full page. With a page size of 20, 20 items keep load-more
        // on; 12 items or a null list turn it off.
        fragment.listView.setCanLoadMore(list != null && list.size() >= fragment.adapter.getPageSize());
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            // The empty view is shown only while the fragment is attached to an activity.
            if (fragment.getActivity() != null) {
                fragment.showEmpty();
            }
        }
        else {
            fragment.showContent();
        }
    }

    @Override
    public void onNotOK(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
        super.onNotOK(responseInfo);
        if (refresh) {
            fragment.listView.onRefreshComplete();
        }
        else {
            fragment.listView.onLoadMoreComplete();
        }

        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showError();
        }
        else {
            // Items already on screen stay visible, but load-more is turned off after a rejected
            // response.
            fragment.listView.setCanLoadMore(false);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        super.onFailure(error, msg);

        if (refresh) {
            fragment.listView.onRefreshComplete();
        }
        else {
            fragment.listView.onLoadMoreComplete();
        }

        // Unlike a rejection, a failure leaves the load-more setting unchanged when items exist.
        if (fragment.adapter == null || fragment.adapter.getCount() == 0) {
            fragment.showError();
        }
    }
}
