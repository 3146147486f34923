/*
 * Toolbar menu listener for the location picker: the save item calls save on the fragment and then
 * hides the soft keyboard, while other items return false so they are left to other handlers.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.obvarex.youren.R;

class MenuSaveClickListener implements Toolbar.OnMenuItemClickListener {
    final LocationPickerFragment owner;

    MenuSaveClickListener(LocationPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            owner.save();

            // Hides the keyboard with the fragment's window token; skipped when the fragment has
            // no view.
            InputMethodManager inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (owner.getView() != null){
                inputMethodManager.hideSoftInputFromWindow(owner.getView().getWindowToken(), 0);
            }

            return true;
        } else {
            return false;
        }
    }
}
