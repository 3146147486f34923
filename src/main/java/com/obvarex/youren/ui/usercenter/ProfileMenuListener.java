/*
 * Routes clicks on the profile toolbar menu to other screens, started from the owning
 * UserCenterFragment. The add-contacts item opens ThirdPatyContactsActivity and the settings item
 * opens SettingsActivity.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvarex.youren.R;
import com.obvarex.youren.ui.contacts.ThirdPatyContactsActivity;
import com.obvarex.youren.ui.usercenter.settings.SettingsActivity;

class ProfileMenuListener implements Toolbar.OnMenuItemClickListener {
    final UserCenterFragment owner;

    ProfileMenuListener(UserCenterFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_contacts:
                Intent addContactIntent = new Intent(owner.getActivity(), ThirdPatyContactsActivity.class);
                owner.startActivity(addContactIntent);
                break;
            case R.id.menu_settings:
                Intent settingsIntent = new Intent(owner.getActivity(), SettingsActivity.class);
                owner.startActivity(settingsIntent);
                break;
        }
        // Returns true for every item, including ids not matched above, so each menu click is
        // reported as handled.
        return true;
    }
}
