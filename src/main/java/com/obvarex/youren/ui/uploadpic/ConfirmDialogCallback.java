/*
 * Supplies a one-button dialog with no negative text, a positive "确认" label, and click handlers
 * that have no effect.
 */
package com.obvarex.youren.ui.uploadpic;

import android.content.DialogInterface;

import com.obvarex.youren.util.DialogUtil;

class ConfirmDialogCallback implements DialogUtil.DialogCallback {
    final AlbumChooserFragment fragment;

    ConfirmDialogCallback(AlbumChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public String getPositiveText() {
        return "确认";
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {

    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {

    }
}
