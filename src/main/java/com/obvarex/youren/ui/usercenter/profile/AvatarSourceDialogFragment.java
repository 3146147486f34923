/*
 * Builds the avatar-source dialog, and the dialog hands the choice to its click listener.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 选择头像来源：拍照或从相册选择。选择结果交给目标EditProfileFragment去拍照或打开相册
 */
public class AvatarSourceDialogFragment extends DialogFragment {

    /**
     * No arguments are stored, so a caller must set the target fragment before showing the dialog
     * or taps do nothing.
     */
    public static AvatarSourceDialogFragment newInstance() {
        return new AvatarSourceDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The item order must match AvatarSourceClickListener, where index 0 is the camera. Cancel
        // has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new AvatarSourceClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
