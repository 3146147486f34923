package com.obvarex.youren.util;

import android.content.DialogInterface;

class DialogButtonListener implements DialogInterface.OnClickListener {
    final DialogUtil.DialogCallback callback;
    final boolean positive;

    DialogButtonListener(DialogUtil.DialogCallback callback, boolean positive) {
        this.callback = callback;
        this.positive = positive;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (positive) {
            callback.onPositiveClick(dialog);
        } else {
            callback.onNegativeClick(dialog);
        }
    }
}
