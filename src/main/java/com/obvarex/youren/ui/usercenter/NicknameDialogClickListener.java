/*
 * Handles the OK button of the nickname dialog. It reads the text in the et_nickname field of the
 * inflated dialog view and hands it to the fragment's save, which decides whether anything is
 * sent.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.DialogInterface;
import android.view.View;

import com.obvarex.youren.R;
import com.obvarex.youren.util.ViewUtil;

class NicknameDialogClickListener implements DialogInterface.OnClickListener {
    final NicknameDialogFragment dialog;
    final View view;

    NicknameDialogClickListener(NicknameDialogFragment dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String nickname = ViewUtil.getText(view, R.id.et_nickname);
        this.dialog.save(nickname);
    }
}
