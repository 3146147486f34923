package com.obvarex.youren.ui;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final WelcomeActivity.IntroPagerAdapter dialog;

    SkipClickListener(WelcomeActivity.IntroPagerAdapter dialog) {
        this.dialog = dialog;
    }

    /**
     * Skip goes to login from any page, without waiting for auto-play.
     */
    @Override
    public void onClick(View v) {
        this.dialog.welcomeActivity.goToLogin();
    }
}
