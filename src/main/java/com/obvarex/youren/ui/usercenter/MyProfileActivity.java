/*
 * Hosts the profile-editing fragment and, on back, asks whether to save when that fragment reports
 * unsaved changes. What happens next is left to the dialog's listener, which calls
 * superOnBackPressed when the user declines to save.
 */
package com.obvarex.youren.ui.usercenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.usercenter.profile.EditProfileFragment;
import com.obvarex.youren.util.DialogUtil;

public class MyProfileActivity extends BaseActivity {
    static final String TAG = MyProfileActivity.class.getSimpleName();

    FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            EditProfileFragment fragment = EditProfileFragment.newInstance();
            transaction.add(android.R.id.content, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fragmentManager.findFragmentById(android.R.id.content);
        // Any other fragment, or one with no changes, goes straight to the default back handling.
        if (fragment != null && fragment instanceof EditProfileFragment) {
            if (((EditProfileFragment) fragment).hasChanges()) {
                DialogUtil.showConfirmDialog(this, "退出编辑个人资料", "您的个人资料已经修改，退出前要保存吗?", new ProfileExitDialogListener(this, fragment));
                // Returns without calling super, so the screen stays until a dialog button acts.
                return;
            }
        }

        Log.i(TAG, "super.onBackPressed();");
        super.onBackPressed();
    }

    /**
     * Lets the dialog listener run the default back behaviour without the unsaved-changes check in
     * onBackPressed, which would open the dialog again.
     */
    void superOnBackPressed() {
        super.onBackPressed();
    }


}
