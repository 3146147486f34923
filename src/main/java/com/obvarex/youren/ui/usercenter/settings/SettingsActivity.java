/*
 * Hosts the settings pages and places the settings menu in the content area when first created.
 */
package com.obvarex.youren.ui.usercenter.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.obvarex.youren.ui.BaseActivity;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, SettingsFragment.newInstance(), null);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
