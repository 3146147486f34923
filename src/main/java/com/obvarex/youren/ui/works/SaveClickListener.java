package com.obvarex.youren.ui.works;

import android.view.View;

/**
 * Passes the captured trend and trendId to save on the adapter's enclosing fragment.
 */
class SaveClickListener implements View.OnClickListener {
    final SelectFieldFragment.FieldAdapter owner;
    final String trend;
    final int trendId;

    SaveClickListener(SelectFieldFragment.FieldAdapter owner, String trend, int trendId) {
        this.owner = owner;
        this.trend = trend;
        this.trendId = trendId;
    }

    @Override
    public void onClick(View v) {
        owner.outer.save(trend, trendId);
    }
}
