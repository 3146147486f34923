/*
 * Copies check box toggles into the fragment's selection: the picture at the fragment's current
 * position takes the new state, and the selected count, path list and menu title follow it.
 */
package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.util.Log;
import android.widget.CompoundButton;

import com.obvarex.youren.model.pic.PreviewPicData;

/**
 * Listener on check box switched
 */
class PreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PreviewPicFragment fragment;

    PreviewCheckListener(PreviewPicFragment previewPicFragment) {
        fragment = previewPicFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.w("SlidingPicFragment", "onCheckedChanged, isChecked==" + isChecked);
        PreviewPicData pic = fragment.pictures.get(fragment.currentPosition);
        // Nothing changes when the picture already holds this state, as when the page listener
        // sets the box to match a newly shown page, so the count never moves twice.
        if (pic.isChecked() != isChecked) {
            if (isChecked) {
                fragment.selectedCount++;
                fragment.selectedPaths.add(pic.getPicPath());
            } else {
                fragment.selectedCount--;
                fragment.selectedPaths.remove(pic.getPicPath());
            }
            pic.setChecked(isChecked);
            fragment.updateTitle();
        }
    }
}
