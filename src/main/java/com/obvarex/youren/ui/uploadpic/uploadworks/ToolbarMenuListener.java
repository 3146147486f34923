/*
 * Toolbar item handler for ChooseWorksFragment: the complete item calls showPreview and is
 * reported as handled, while every other item returns false.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.obvarex.youren.R;

class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final ChooseWorksFragment owner;

    ToolbarMenuListener(ChooseWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            Log.i(ChooseWorksFragment.TAG, "on ToolBar menu complete is be clicked");
            owner.showPreview();
            return true;
        }
        return false;
    }
}
