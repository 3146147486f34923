package com.obvarex.youren.ui;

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
        // 0 is Activity.RESULT_CANCELED. Same order as the OK path: the result is sent first, then
        // the dialog is dismissed.
        this.dialog.getTargetFragment().onActivityResult(this.dialog.getTargetRequestCode(), 0, this.data);
        this.dialog.dismiss();
    }
}
