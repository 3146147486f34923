/*
 * Dialog for picking a sex with two radio buttons; on OK it reports the pick to the target
 * fragment through that fragment's onActivityResult, with an integer "gender" extra, only when it
 * differs from the old value passed in. The choice travels through the static selectedSex:
 * SexCheckedChangeListener writes it and SexConfirmClickListener passes it to save.
 */
package com.obvarex.youren.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvarex.youren.R;

public class SexChooseDialogFragment extends DialogFragment {
    /**
     * Written by SexCheckedChangeListener and read when OK is pressed. Being static, it is shared
     * by all instances, so it is reset when a new dialog is made.
     */
    static String selectedSex;

    /**
     * Callers must also set a target fragment, since save reports only to getTargetFragment(); the
     * old sex and uid are kept as arguments.
     */
    public static SexChooseDialogFragment newInstance(String oldSex, String uid) {
        selectedSex = null;
        SexChooseDialogFragment fragment = new SexChooseDialogFragment();
        Bundle args = new Bundle();
        args.putString("old", oldSex);
        args.putString("uid", uid);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the default view; the content comes from onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent, as the view is handed to the AlertDialog.
        View view = inflater.inflate(R.layout.sex_choose_dialog, null);

        RadioGroup sexGroup = (RadioGroup)view.findViewById(R.id.sex_rg);

        final RadioButton manButton = (RadioButton) view.findViewById(R.id.man_rb);
        final RadioButton womanButton = (RadioButton) view.findViewById(R.id.woman_rb);
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this, manButton, womanButton));

        // Cancel has no listener, so it only closes the dialog and save is not called.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("选择性别").setView(view)
                .setPositiveButton(android.R.string.ok, new SexConfirmClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).create();

        alertDialog.show();

        // The window is sized after show to a fixed 500 by 400 pixels.
        alertDialog.getWindow().setLayout(500, 400);

        return alertDialog;
    }

    final void save(String sex) {
        Fragment fragment = getTargetFragment();
        // nothing selected yet: nothing to report
        if (fragment != null && sex != null) {
            Bundle args = getArguments();
            String old = args.getString("old");
            if(!TextUtils.equals(old, sex)) {
                Intent intent = new Intent();
                // parseInt is given only "0" or "1", the values the radio listener writes; e.g.
                // old "0" and a woman pick send gender 1, while old "1" sends nothing.
                intent.putExtra("gender", Integer.parseInt(sex));

                // Calls the target's onActivityResult directly, with RESULT_OK and the target
                // request code, instead of going through an activity.
                fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            }
        }
    }
}
