/*
 * OK-button listener that passes the shared selectedSex to the dialog's save; the field shadows
 * the click's own DialogInterface argument, hence this.dialog.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.DialogInterface;

class SexConfirmClickListener implements DialogInterface.OnClickListener {
    final SexChooseDialogFragment dialog;

    SexConfirmClickListener(SexChooseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.save(SexChooseDialogFragment.selectedSex);
    }
}
