/*
 * Confirmation dialog built from its arguments. The buttons are wired in onStart rather than
 * through the builder, so clicks go to DialogOkListener or DialogCancelListener with an Intent
 * that holds a copy of all arguments.
 */
package com.obvarex.youren.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 确认对话框：参数 title、msg；确定/取消都把参数原样交回 targetFragment 的 onActivityResult
 */
public class AlertDialogFragment extends DialogFragment {

    public static AlertDialogFragment newInstance(Bundle args) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set: newInstance(null) would make getString throw here.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString("title");
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString("msg"));
        // Null listeners here, because onStart puts its own listeners on the buttons. That
        // replaces AlertDialog's default click handling, so dismissing is left to those listeners.
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("取消", null);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getButton only returns the buttons after the dialog is shown, which happens in
        // super.onStart, so this must come after it.
        AlertDialog dialog = (AlertDialog) getDialog();
        Intent data = new Intent();
        data.putExtras(getArguments());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogOkListener(this, data));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogCancelListener(this, data));
    }
}
