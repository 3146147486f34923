/*
 * Click handler for a login-conflict dialog: it dismisses the dialog, clears MainActivity's
 * conflictDialogBuilder field, finishes MainActivity and starts LoginActivity from it, sending the
 * user back to sign-in.
 */
package com.obvarex.youren.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvarex.youren.ui.accounts.LoginActivity;

class ConflictLogoutListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConflictLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.conflictDialogBuilder = null;
        activity.finish();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
