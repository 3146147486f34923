/*
 * Toolbar item handler for PreviewWorksFragment: the next item runs goToClipPage, and any other
 * item is reported as unhandled by returning false.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvarex.youren.R;

class NextMenuListener implements Toolbar.OnMenuItemClickListener {
    final PreviewWorksFragment owner;

    NextMenuListener(PreviewWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_next) {
            owner.goToClipPage();
            return true;
        }
        return false;
    }
}
