/*
 * Opens MainActivity with the "Logined" extra set to true, then finishes the welcome screen so
 * back does not return to it.
 */
package com.obvarex.youren.ui;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final WelcomeActivity activity;

    LaunchMainRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("Logined", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
