/*
 * Handles the share item in the toolbar menu. When the fragment is added, the detail has loaded
 * and the host activity implements ShareListener, it writes the title, thumbnail and content URL
 * into the fragment's arguments bundle. It then passes that bundle to the activity.
 */
package com.obvarex.youren.ui.interview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvarex.youren.R;

final class ShareMenuListener implements Toolbar.OnMenuItemClickListener {
    final InterviewDetailFragment fragment;

    ShareMenuListener(InterviewDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            if (fragment.isAdded() && fragment.detail != null && fragment.getActivity() instanceof InterviewDetailFragment.ShareListener) {
                Bundle arguments = fragment.getArguments();
                arguments.putString("title", fragment.detail.getTitle());
                arguments.putString("thumbnail", fragment.detail.getThumbnailWebPath());
                arguments.putString("contentUri", fragment.detail.getContent_url());
                ((InterviewDetailFragment.ShareListener) fragment.getActivity()).onShare(arguments);
            }
            // The share item counts as handled even when sharing is skipped; other items return
            // false for other handlers.
            return true;
        }
        return false;
    }
}
