/*
 * Sends taps from the author avatar and follow views, in both the anchored and pinned headers, to
 * the owning fragment.
 */
package com.obvarex.youren.ui.works;

import android.view.View;

import com.obvarex.youren.R;

class AuthorClickListener implements View.OnClickListener {

    AuthorClickListener(WorksDetailFragment worksDetailFragment) {
        owner = worksDetailFragment;
    }

    final WorksDetailFragment owner;
    @Override
    public void onClick(View v) {
        // Both copies of each view share one action; any other id is ignored.
        switch (v.getId()) {
            case R.id.anchorAvatar:
            case R.id.pinnedAvatar:
                owner.openAuthorProfile();
                break;
            case R.id.anchorFocus:
            case R.id.pinnedFocus:
                owner.toggleFollow();
        }
    }
}
