/*
 * Registered on a toolbar, it forwards menu clicks to ContactsParentFragment.onOptionsItemSelected
 * and returns its handled flag, so the menu logic lives in one place.
 */
package com.obvarex.youren.ui.contacts;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * The contacts tab's toolbar menu goes through the fragment's own options-item handling.
 */
class AddContactsMenuListener implements Toolbar.OnMenuItemClickListener {
    final ContactsParentFragment fragment;

    AddContactsMenuListener(ContactsParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return fragment.onOptionsItemSelected(item);
    }
}
