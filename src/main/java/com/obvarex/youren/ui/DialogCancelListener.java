package com.obvarex.youren.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final AlertDialogFragment dialog;
    final Intent data;

    DialogCancelListener(AlertDialogFragment alertDialogFragment, Intent intent) {
        this.dialog = alertDialogFragment;
        this.data = intent;
    }

    @Override
    public void onClick(View v) {
        // Same order as the OK path: the result is sent first, then
        // the dialog is dismissed.
        this.dialog.getTargetFragment().onActivityResult(this.dialog.getTargetRequestCode(), Activity.RESULT_CANCELED, this.data);
        this.dialog.dismiss();
    }
}
