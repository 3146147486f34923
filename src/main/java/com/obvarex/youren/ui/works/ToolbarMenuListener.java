/*
 * Sends toolbar menu taps to the fragment: collect toggles the collected state and share starts
 * sharing.
 */
package com.obvarex.youren.ui.works;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvarex.youren.R;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final WorksDetailFragment owner;

    ToolbarMenuListener(WorksDetailFragment worksDetailFragment) {
        owner =worksDetailFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_collect:
                owner.toggleCollect();
                break;
            case R.id.menu_share:
                owner.shareWorks();
                break;
        }
        // Returns true for every item, including ones not matched above, so each click counts as
        // handled.
        return true;
    }
}
