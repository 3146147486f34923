/*
 * Hosts a WorksDetailFragment as the whole content view. The fragment is built from the intent
 * extras when the activity is first created, and replaced when a new intent carries extras. On
 * back, the fragment's current collect, like, follow and count values are copied into the extras
 * and returned to the caller as an OK result. Share data that the fragment has prepared is
 * forwarded to ShareActivity.
 */
package com.obvarex.youren.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obvarex.youren.model.works.WorksDetail;
import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.share.ShareActivity;

public class WorkActivity extends BaseActivity implements WorksDetailFragment.ShareListener {
    private static final String TAG = WorkActivity.class.getSimpleName();
    private Intent intent;
    private Bundle extras;
    private int selectedIndex = -1;
    private boolean pendingRefresh;
    private boolean sharing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        extras = intent.getExtras();
        // After a restore, the fragment manager already holds the restored fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = WorksDetailFragment.newInstance(extras);
            ft.replace(android.R.id.content, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        extras = intent.getExtras();
        // An intent without extras keeps the current fragment. Note that intent is never
        // reassigned here, so the result sent on back is the first intent carrying these newer
        // extras.
        if (extras != null) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            Fragment fragment = WorksDetailFragment.newInstance(extras);
            ft.replace(android.R.id.content, fragment);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Without an intent or extras there is nothing to report, so back behaves normally and
        // sets no result.
        if (intent != null && extras != null) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentById(android.R.id.content);
            if (fragment instanceof WorksDetailFragment) {
                WorksDetailFragment detailFragment = (WorksDetailFragment) fragment;
                WorksDetail worksDetail = detailFragment.getWorksDetail();
                // If the detail has not loaded yet, the activity closes without setting a result.
                if (worksDetail == null) {
                    super.onBackPressed();
                    return;
                }
                // Booleans are encoded as 1 for true and 2 for false, so a reader can tell them
                // apart from a missing key, which getInt reports as 0.
                extras.putInt("collect", worksDetail.isCollectAble ? 1 : 2);
                extras.putInt("like", worksDetail.isLikeAble ? 1 : 2);
                extras.putInt("followType", worksDetail.getFollowTypeTemp());
                extras.putInt("likeCount", worksDetail.getLikeCount());
                extras.putInt("commentCount", worksDetail.getCommentCount());
            }
            intent.putExtras(extras);

            // An activity embedded in a parent must set the result on the parent. setResult has to
            // run before super.onBackPressed finishes the activity.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                getParent().setResult(Activity.RESULT_OK, intent);
            }
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onShareDataReady(Bundle shareData) {
        Log.w(TAG, "onShareWorks");
        Intent shareIntent = new Intent(this, ShareActivity.class);
        shareIntent.putExtras(shareData);
        startActivity(shareIntent);
    }

}
