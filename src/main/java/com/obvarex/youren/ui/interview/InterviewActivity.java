/*
 * Hosts an InterviewDetailFragment built from the activity's extras and forwards its share
 * requests to ShareActivity. On back, it reads the fragment's current detail, writes the like
 * state and counts into the stored extras, and returns them as the result of this activity or of
 * its parent.
 */
package com.obvarex.youren.ui.interview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.obvarex.youren.model.interview.InterviewDetail;
import com.obvarex.youren.ui.BaseActivity;
import com.obvarex.youren.ui.share.ShareActivity;

public class InterviewActivity extends BaseActivity implements InterviewDetailFragment.ShareListener {

    private static final String TAG = InterviewActivity.class.getSimpleName();
    private Intent intent = null;
    private Bundle extras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        extras = intent.getExtras();

        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // Pass on the activity's extras as arguments for fragment
            Fragment fragment = InterviewDetailFragment.newInstance(getIntent().getExtras());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(android.R.id.content, fragment);
            ft.commit();
        }
    }

    @Override
    public void onShare(Bundle bundle) {
        Log.w(TAG, "onShareInterviews");

        Intent intent = new Intent(InterviewActivity.this, ShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (intent != null && extras != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
            if (fragment instanceof InterviewDetailFragment) {
                InterviewDetail detail = ((InterviewDetailFragment) fragment).getDetail();
                // With no detail loaded, the activity leaves without setting a result.
                if (detail == null) {
                    super.onBackPressed();
                    return;
                }

                // The like flag is encoded as 1 when likeable is true and 2 when it is false.
                extras.putInt("like", detail.likeable ? 1 : 2);
                extras.putInt("likeCount", detail.getLikeCount());
                extras.putInt("commentCount", detail.getCommentCount());
            }

            // Writes the updated bundle back into the launching intent, which then serves as the
            // result intent.
            intent.putExtras(extras);

            // getParent is non-null only when this activity is embedded in another, and in that
            // case the result is set on the parent.
            if (getParent() == null) {
                setResult(RESULT_OK, intent);
            } else {
                getParent().setResult(RESULT_OK, intent);
            }
            Log.i("backpress", extras.toString());
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
