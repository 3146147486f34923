/*
 * Click listener that logs "home selected" at error level under MainActivity's log tag and does
 * nothing else, though it keeps a reference to the activity.
 */
package com.obvarex.youren.ui;

import android.util.Log;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    HomeClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Log.e(MainActivity.LOG_TAG, "home selected");
    }
}
