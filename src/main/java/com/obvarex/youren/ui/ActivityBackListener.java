/*
 * Click listener that forwards any view click to the held BaseActivity's onBackPressed, so back
 * handling stays in the activity.
 */
package com.obvarex.youren.ui;

import android.view.View;

class ActivityBackListener implements View.OnClickListener {
    final BaseActivity activity;

    ActivityBackListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
