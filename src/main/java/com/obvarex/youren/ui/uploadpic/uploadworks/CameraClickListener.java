/*
 * Connects the picker's camera button to the owning fragment, keeping a strong reference to it for
 * as long as the listener lives.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.view.View;

/**
 * Forwards the click to ChooseWorksFragment.dispatchTakePicture().
 */
class CameraClickListener implements View.OnClickListener {
    final ChooseWorksFragment owner;

    CameraClickListener(ChooseWorksFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dispatchTakePicture();
    }
}
