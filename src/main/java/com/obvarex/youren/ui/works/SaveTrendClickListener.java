/*
 * Saves the trend chosen in a row through the dialog fragment that owns the adapter, using the
 * values captured when the listener was built.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

/**
 * Row click handler; trendId is the 1-based id passed in from getView, not the adapter position.
 */
class SaveTrendClickListener implements View.OnClickListener {
    final SelectFieldDialogFragment.FieldListAdapter adapter;
    final String trend;
    final int trendId;

    SaveTrendClickListener(SelectFieldDialogFragment.FieldListAdapter adapter, String trend, int trendId) {
        this.adapter = adapter;
        this.trend = trend;
        this.trendId = trendId;
    }

    @Override
    public void onClick(View v) {
        // The values are fixed at construction, so a recycled row view needs a new listener for
        // its new row.
        adapter.outer.save(trend, trendId);
    }
}
