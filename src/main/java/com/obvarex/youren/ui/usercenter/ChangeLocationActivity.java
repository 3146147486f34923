/*
 * Screen whose whole content is the location picker fragment.
 */
package com.obvarex.youren.ui.usercenter;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

public class ChangeLocationActivity extends AppCompatActivity  {
    private static final String TAG = ChangeLocationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a recreate the fragment manager restores the earlier
        // fragment, so adding again would put a second picker on top.
        if (savedInstanceState == null) {
            LocationPickerFragment fragment = LocationPickerFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }




}
