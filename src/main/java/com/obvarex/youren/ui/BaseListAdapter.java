/*
 * Base list adapter over a mutable List. Subclasses supply createView and bindView; getView
 * creates a row only when no recycled view is passed, then always binds it. The mutators create
 * the backing list when it is null and call notifyDataSetChanged after each change. pageSize,
 * default 20, feeds getPageCount.
 */
package com.obvarex.youren.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private int pageSize = 20;

    protected BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    protected BaseListAdapter(List<T> items, Context context, int pageSize) {
        this.items = items;
        this.context = context;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears and refills the existing list instance rather than replacing it. The argument must
     * not be null; it is copied first, as it may be that same list instance.
     */
    public void setItems(List<T> items) {
        items = new ArrayList<>(items);
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        // Copying first keeps removeAll from emptying the argument when it is the adapter's own
        // list.
        items = new ArrayList<>(items);
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Drop entries already present so appended items are not duplicated
        if (!this.items.isEmpty()) {
            // removeAll matches by equals, so repeated items move to the end: [a, b, c] plus [b,
            // d] gives [a, c, b, d].
            this.items.removeAll(items);
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item) {
        if (this.items != null) {
            this.items.remove(item);
            notifyDataSetChanged();
        }
    }

    public int getPageCount() {
        // Integer division plus one: 40 items with pageSize 20 gives 3, and 39 gives 2. pageSize
        // must not be zero, or this throws ArithmeticException.
        return this.items == null ? 1 : (getCount() / getPageSize()) + 1;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        int viewType = getItemViewType(position);
        // ListView passes a recycled row of the same view type, so only fresh rows are created,
        // while every row is rebound.
        if (convertView == null) {
            v = createView(parent, viewType);
        } else {
            v = convertView;
        }
        bindView(this.context, position, viewType, v);
        return v;
    }

    protected abstract View createView(ViewGroup parent, int viewType);

    protected abstract void bindView(Context context, int position, int viewType, View view);
}
