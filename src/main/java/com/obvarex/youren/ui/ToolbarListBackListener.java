/*
 * ToolbarListFragment.initToolbar installs this as the toolbar navigation listener. It keeps the
 * fragment rather than the activity, so the activity is looked up only when the click happens.
 */
package com.obvarex.youren.ui;

import android.view.View;

/**
 * The back arrow hands off to the host activity's back handling, not to Up navigation.
 */
class ToolbarListBackListener implements View.OnClickListener {
    final ToolbarListFragment fragment;

    ToolbarListBackListener(ToolbarListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
