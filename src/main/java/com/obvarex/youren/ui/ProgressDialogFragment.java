/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment. newInstance stores the title and
 * message in the arguments bundle, and onCreateDialog reads them back whenever the dialog is
 * built, so the texts survive the fragment being recreated.
 */
package com.obvarex.youren.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 进度框：标题和提示文字来自参数 title、message
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(getArguments().getString("title"));
        dialog.setMessage(getArguments().getString("message"));
        // Indeterminate, so there is no progress value to update; the spinner runs until the
        // fragment is dismissed.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
