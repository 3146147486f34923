package com.obvarex.youren.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DialogOkListener implements View.OnClickListener {
    final AlertDialogFragment dialog;
    final Intent data;

    DialogOkListener(AlertDialogFragment alertDialogFragment, Intent intent) {
        this.dialog = alertDialogFragment;
        this.data = intent;
    }

    @Override
    public void onClick(View v) {
        // A target fragment must be set, and the result is delivered
        // before the dialog closes.
        this.dialog.getTargetFragment().onActivityResult(this.dialog.getTargetRequestCode(), Activity.RESULT_OK, this.data);
        this.dialog.dismiss();
    }
}
