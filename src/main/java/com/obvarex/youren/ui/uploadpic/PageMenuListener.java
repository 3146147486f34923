/*
 * Routes a fragment's options menu through a standalone toolbar: attach fills the toolbar's menu
 * from the page and installs a listener that sends each item click back to that same page.
 */
package com.obvarex.youren.ui.uploadpic;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Publishing has no action bar: a page's own toolbar holds the items of the page's options menu and
 * hands their clicks to the page's onOptionsItemSelected.
 */
public class PageMenuListener implements Toolbar.OnMenuItemClickListener {
    final Fragment owner;

    /**
     * Package-private, so pages get one only through attach.
     */
    PageMenuListener(Fragment owner) {
        this.owner = owner;
    }

    /**
     * Puts the page's options menu on its toolbar, the clicks going back to the page.
     */
    public static void attach(Fragment page, Toolbar toolbar) {
        // The page writes straight into the toolbar's menu using the host activity's MenuInflater,
        // so the page must already be attached to an activity.
        page.onCreateOptionsMenu(toolbar.getMenu(), page.getActivity().getMenuInflater());
        toolbar.setOnMenuItemClickListener(new PageMenuListener(page));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The page's answer passes through unchanged and tells the toolbar whether the click was
        // handled.
        return owner.onOptionsItemSelected(item);
    }
}
