/*
 * Dialog callback for PreviewWorksFragment's no-image hint: a fixed confirm label, a null negative
 * label, and click handlers that take no action of their own.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.content.DialogInterface;

import com.obvarex.youren.util.DialogUtil;

class PreviewDialogCallback implements DialogUtil.DialogCallback {
    final PreviewWorksFragment owner;

    PreviewDialogCallback(PreviewWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getPositiveText() {
        return "确认";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {

    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {

    }
}
