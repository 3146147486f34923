/*
 * Opens the work viewer for one grid cell: a tap passes the work id, fixed when the cell was
 * bound, to WorksListFragment.openWork through the adapter.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.view.View;

class WorkClickListener implements View.OnClickListener {
    final WorksListFragment.WorksGridAdapter adapter;
    final String workId;

    WorkClickListener(WorksListFragment.WorksGridAdapter adapter, String workId) {
        this.adapter = adapter;
        this.workId = workId;
    }

    @Override
    public void onClick(View view) {
        adapter.getFragment().openWork(workId);
    }
}
