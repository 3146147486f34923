/*
 * Shows a profile chosen by the "uid" extra: the user's own centre when it matches the logged-in
 * ID, otherwise another person's profile. A new intent delivered to a running instance swaps the
 * fragment. On back, the extras are returned as the result, with the follow state added when the
 * other-profile fragment is showing.
 */
package com.obvarex.youren.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.BaseFragment;
import com.obvarex.youren.ui.usercenter.profile.WorksListFragment;
import com.obvarex.youren.util.UserHelper;

public class OthersProfileActivity extends BaseActivity implements WorksListFragment.OnWorkDeletedListener, OthersProfileFragment.FollowStateListener {
    public static final String TAG = OthersProfileActivity.class.getSimpleName();

    /**
     * Kept so onBackPressed can send the same extras back; onNewIntent replaces both.
     */
    private Intent intent;
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        extras = intent.getExtras();

        // On recreate the fragment manager restores the shown fragment, so it is only added on
        // first creation.
        if (savedInstanceState == null && extras != null) {
            Log.i(TAG, "due to savedInstanceState==null, initFrag");
                loadFragment(extras);
        }
    }

    /**
     * An empty or missing uid adds nothing. replace with tag "ONE" means a later call from
     * onNewIntent swaps out the earlier fragment instead of stacking another.
     */
    private void loadFragment(Bundle extras) {
        BaseFragment fragment;
        String profileUid = extras.getString("uid");
        if (!TextUtils.isEmpty(profileUid)) {
        // UserHelper.getUser() must return a user here, since its ID is read directly.
        String myUid = UserHelper.getUser().getId();

            if (profileUid.equals(myUid)) {
                fragment = UserCenterFragment.newInstance();
            } else {
                fragment = OthersProfileFragment.newInstance(extras.getString("uid"), extras.getString("nickname"));
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(android.R.id.content, fragment, "ONE");
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWorkDeleted(String workId) {
    }

    @Override
    public void onBackPressed() {
        // A result is only set when the screen came with extras; it is that same bundle, so the
        // caller gets back "uid" and "nickname" plus "followType" when it applies.
        if (intent!=null&&extras!=null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof OthersProfileFragment) {
                extras.putInt("followType", ((OthersProfileFragment) fragment).getFollowType());
            }
            intent.putExtras(extras);
            //在ActivityGroup中，setResult设置值之前要先获取ActivityGroup,否则的话，
//            并且把结果发送到上一个activity也需要特殊对待．
            if (getParent() == null) {
                setResult(RESULT_OK, intent);
            } else {
                getParent().setResult(RESULT_OK, intent);
            }
            // The result is set before super.onBackPressed, which closes the activity.
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        extras = intent.getExtras();
        if(extras != null){
            loadFragment(extras);
        }

    }

    @Override
    public void onFollowChanged(boolean isFollow) {

    }
}
