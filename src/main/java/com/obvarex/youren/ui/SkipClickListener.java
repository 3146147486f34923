/*
 * Skip button action: reaches the welcome activity through the intro adapter and goes to login,
 * bypassing the remaining pages.
 */
package com.obvarex.youren.ui;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final WelcomeActivity.IntroPagerAdapter adapter;

    SkipClickListener(WelcomeActivity.IntroPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.welcomeActivity.goToLogin();
    }
}
