/*
 * Closes the field selection dialog from a button click and holds nothing but that dialog.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

/**
 * Back button handler; closes the dialog without reporting any selection.
 */
class TrendDismissClickListener implements View.OnClickListener {
    final SelectFieldDialogFragment fragment;

    TrendDismissClickListener(SelectFieldDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
