/*
 * Button callbacks for the unsaved-profile dialog: "保存" starts the profile update on the edit
 * fragment, and "不保存" leaves the screen through the activity's back path that skips the changes
 * check.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.obvarex.youren.ui.usercenter.profile.EditProfileFragment;
import com.obvarex.youren.util.DialogUtil.DialogCallback;

class ProfileExitDialogListener implements DialogCallback {
    final MyProfileActivity activity;
    final Fragment fragment;

    ProfileExitDialogListener(MyProfileActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public String getPositiveText() {
        return "保存";
    }

    /**
     * The cast holds because MyProfileActivity creates this listener only after its instanceof
     * check; the activity is not closed here.
     */
    @Override
    public void onPositiveClick(DialogInterface dialog) {
        ((EditProfileFragment) fragment).updateUserInfo();
    }

    @Override
    public String getNegativeText() {
        return "不保存";
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        Log.i(MyProfileActivity.TAG, "onNegative--super.onBackPressed");
        activity.superOnBackPressed();
    }
}
