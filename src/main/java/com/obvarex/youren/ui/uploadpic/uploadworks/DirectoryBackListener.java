package com.obvarex.youren.ui.uploadpic.uploadworks;

import android.support.v4.app.FragmentManager;
import android.util.Log;

class DirectoryBackListener implements AddWorksViewHolder.OnAddClickListener {
    final ClipCoverFragment.WorksAdapter owner;

    DirectoryBackListener(ClipCoverFragment.WorksAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick(int addHolderPosition) {
        Log.w(ClipCoverFragment.TAG, "addHolderPosition==" + addHolderPosition);
        // Pops every entry above "clickDir" but keeps "clickDir" itself, because flag 0 is not
        // inclusive. A photo taken on the albums screen pushed no "clickDir": back to the albums.
        FragmentManager manager = owner.fragment.getFragmentManager();
        if (!manager.popBackStackImmediate("clickDir", 0)) {
            manager.popBackStack("clip", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
