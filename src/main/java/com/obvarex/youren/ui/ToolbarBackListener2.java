package com.obvarex.youren.ui;

import android.view.View;

/**
 * The back arrow hands off to the host activity's back handling, not to Up navigation.
 */
class ToolbarBackListener2 implements View.OnClickListener {
    final BaseListFragment2 fragment;

    ToolbarBackListener2(BaseListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
