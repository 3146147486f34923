/*
 * Keeps the rows in one owned ArrayList. setItems and replaceItems replace the old rows with the
 * given list, appendItems adds to the end, and every change calls notifyDataSetChanged. Elements
 * are copied in, so later changes to the passed list do not reach the adapter.
 */
package com.obvarex.youren.ui;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items; subclasses only draw the rows in getView. A null list passed
 * to setItems, replaceItems or appendItems counts as empty.
 */
public abstract class PagedListAdapter<T> extends BaseAdapter {
    protected List<T> items = new ArrayList<>();
    /**
     * 每页条数
     */
    private int pageSize = 20;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order and change when the rows are
        // replaced.
        return position;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新：用新的一页替换全部
     */
    public void replaceItems(List<T> items) {
        setItems(items);
    }

    /**
     * 加载更多：接在后面
     */
    public void appendItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public int getPageSize() {
        return pageSize;
    }
}
