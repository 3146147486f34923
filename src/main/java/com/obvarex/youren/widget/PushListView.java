package com.obvarex.youren.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的ListView。下拉手势由外层的SwipeRefreshLayout处理，
 * 底部的"加载更多"由PushListClickListener处理。
 */
public class PushListView extends ListView {

    boolean refreshEnabled = true;
    boolean loadMoreEnabled = false;
    /**
     * 2：正在刷新
     */
    int headerState = 0;
    /**
     * 1：正在加载更多
     */
    int footerState = 0;
    private TextView footerView;
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PushListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    private void initFooter(Context context) {
        footerView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("加载更多");
        footerView.setOnClickListener(new PushListClickListener(this));
        footerView.setVisibility(GONE);
        // Wrapped, so a GONE footer text takes no height in the list.
        FrameLayout footer = new FrameLayout(context);
        footer.addView(footerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    void startLoadMore() {
        footerView.setText("正在加载...");
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 开始刷新：显示外层SwipeRefreshLayout的转圈
     */
    public void setRefreshing() {
        headerState = 2;
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(true);
        }
    }

    public void onRefreshComplete() {
        headerState = 0;
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    public void onLoadMoreComplete() {
        footerState = 0;
        footerView.setText("加载更多");
    }

    /**
     * 最后一页不满一页时不再显示"加载更多"
     */
    public void setCanLoadMore(boolean canLoadMore) {
        loadMoreEnabled = canLoadMore;
        footerView.setVisibility(canLoadMore ? VISIBLE : GONE);
    }
}
