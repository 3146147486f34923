/*
 * Turns a tap on the avatar-source list into an action on the dialog's target fragment.
 */
package com.obvarex.youren.ui.usercenter.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 第0项拍照，第1项打开相册；相册的结果以REQUEST_AVATAR_ALBUM回到EditProfileFragment
 */
class AvatarSourceClickListener implements DialogInterface.OnClickListener {
    final AvatarSourceDialogFragment dialogFragment;

    AvatarSourceClickListener(AvatarSourceDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The target is null when the dialog was shown without setTargetFragment, and the tap is
        // then ignored.
        EditProfileFragment target = (EditProfileFragment) dialogFragment.getTargetFragment();
        if (target == null) {
            return;
        }
        // Any index other than 0 opens the album, so an added item would also open it unless this
        // check changes.
        if (which == 0) {
            target.openCamera();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Started from the target fragment rather than the dialog, so the result is delivered
            // to the target's onActivityResult.
            target.startActivityForResult(intent, EditProfileFragment.REQUEST_AVATAR_ALBUM);
        }
    }
}
