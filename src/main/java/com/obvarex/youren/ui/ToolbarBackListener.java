/*
 * Back action for ToolbarDialogFragment's toolbar; unlike the fragment back listeners, it does not
 * hide the soft keyboard first.
 */
package com.obvarex.youren.ui;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final ToolbarDialogFragment fragment;

    ToolbarBackListener(ToolbarDialogFragment toolbarDialogFragment) {
        this.fragment = toolbarDialogFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
