/*
 * Runs a paged list on top of LayoutFragment. setupView binds the adapter, the list and the swipe
 * layout, then loads page 0. Pull-to-refresh and load-more both call the subclass's loadPage with
 * a PageLoadCallback, whose last flag says whether the page replaces the list or extends it. The
 * adapter's item count is the only paging state, so offsets are derived from it.
 */
package com.obvarex.youren.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvarex.youren.R;
import com.obvarex.youren.netapi.callback.ApiCallback;
import com.obvarex.youren.widget.PushListView;

import java.util.List;

/**
 * 分页列表：下拉刷新，点底部加载更多。子类给出布局（含 swipe_refresh_list、push_list_view、
 * list_status）、适配器，按 offset 和条数加载一页，并解析返回的文本。
 * 一页的 offset 是 页号×每页条数，即已显示的条数。
 */
public abstract class BaseListFragment extends LayoutFragment
        implements SwipeRefreshLayout.OnRefreshListener, PushListView.OnLoadMoreListener {

    public PagedListAdapter adapter;
    PushListView listView;
    private TextView statusView;

    @Override
    protected final int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected final void initViews(LayoutInflater inflater, View view, Bundle savedInstanceState) {
        setupView(inflater, view, savedInstanceState);
    }

    /**
     * 子类先设好 adapter 再调用 super.setupView；这里绑定列表并加载第一页
     */
    protected void setupView(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        // getAdapter is called once and its result kept; later paging reads the page size and
        // count from this same instance.
        adapter = getAdapter();
        statusView = (TextView) rootView.findViewById(R.id.list_status);
        listView = (PushListView) rootView.findViewById(R.id.push_list_view);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_list);
        refreshLayout.setOnRefreshListener(this);
        reload();
    }

    protected abstract PagedListAdapter getAdapter();

    protected abstract int getLayoutResId();

    /**
     * @param offset 从第几条开始（页号×每页条数）
     * @param size   每页条数
     */
    protected abstract void loadPage(int offset, int size, ApiCallback callback);

    /**
     * 不能解析时返回null
     */
    protected abstract List<? extends Object> parseList(String json);

    /**
     * 重新加载第一页
     */
    public void reload() {
        // Before setupView has run there is no list, so a reload is ignored.
        if (listView == null) {
            return;
        }
        listView.setRefreshing();
        // true marks a refresh; with page size 20 this requests offset 0, size 20.
        loadPage(0, adapter.getPageSize(), new PageLoadCallback(this, this, true));
    }

    @Override
    public void onRefresh() {
        reload();
    }

    @Override
    public void onLoadMore() {
        int size = adapter.getPageSize();
        // Integer division: 40 shown items with size 20 give page 2, so offset 40 is requested
        // next.
        int page = adapter.getCount() / size;
        loadPage(page * size, size, new PageLoadCallback(this, this, false));
    }

    protected void showLoading() {
        // The loading text only appears for an empty list, so loading more never hides rows
        // already shown.
        if (adapter.getCount() == 0) {
            showStatus("加载中...");
        }
    }

    protected void showEmpty() {
        showStatus("暂无内容");
    }

    protected void showError() {
        showStatus("加载失败，下拉重试");
    }

    protected void showContent() {
        // statusView is null until setupView runs, or when the layout lacks list_status, so both
        // status helpers check it.
        if (statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    private void showStatus(String text) {
        if (statusView != null) {
            statusView.setText(text);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
