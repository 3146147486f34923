package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.view.View;

/**
 * Forwards the click to ChooseWorksFragment.dispatchTakePicture().
 */
class ActionClickListener implements View.OnClickListener {
    final ChooseWorksFragment owner;

    ActionClickListener(ChooseWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchTakePicture();
    }
}
